/*
 * Holds the fields of a saved favourite as the server returns them. Every field is a String filled
 * through its setter. Only imagesPath can be read back, since it alone has a getter, so the other
 * values can be written into an instance but not read out through this class.
 */
package com.ty.api.bean;

/**
 * A favourite just saved (collect/addCollect answer).
 */
public class AddCollectBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String userId;
    private String collectUserId;
    private String content;
    private String imagesPath;

    public void setId(String id) {
        this.id = id;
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

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }
}
