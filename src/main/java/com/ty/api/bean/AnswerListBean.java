/*
 * Carries one question about a video. createdTime, content, userName and reply have getters for
 * display. The ids, lastUpdateTime and imagesPath can only be set.
 */
package com.ty.api.bean;

/**
 * A question asked about a training video, with the reply if any (videoIssue/findPageByVideoId).
 */
public class AnswerListBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String userId;
    private String videoId;
    private String pId;
    /**
     * reply is returned exactly as set. The class does not tell an unanswered question apart from
     * any other value, so callers must test for null or empty themselves.
     */
    private String reply;
    private String content;
    private String userName;
    private String imagesPath;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the time stamp as the same String that was set, with no parsing or formatting.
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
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

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }
}
