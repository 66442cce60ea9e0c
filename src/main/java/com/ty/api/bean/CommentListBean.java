/*
 * Carries one comment on a video. createdTime, content and userName are readable for display. The
 * ids, level, lastUpdateTime and imagesPath can only be set.
 */
package com.ty.api.bean;

/**
 * A comment on a training video (videoComment/findPageByVideoId).
 */
public class CommentListBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String userId;
    private String videoId;
    private String pId;
    private String content;
    private String userName;
    /**
     * level is a write-only String. Nothing in this class compares or orders comments by it.
     */
    private String level;
    private String imagesPath;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the time stamp String unchanged. Ordering comments by time would need parsing
     * elsewhere.
     */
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

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }
}
