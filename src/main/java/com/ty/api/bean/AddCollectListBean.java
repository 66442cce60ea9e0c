package com.ty.api.bean;

/**
 * One favourite of the collect list (collect/findCollectPage).
 * type: "1" text, "2" uploaded image, "3" image path; imagesPath is the first path of the
 * stored JSON array; extra is JSON text {userName, userIcon, xddId} of the author.
 */
public class AddCollectListBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String userId;
    private String extra;
    private String collectUserId;
    private String content;
    private String type;
    private String imagesPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }
}
