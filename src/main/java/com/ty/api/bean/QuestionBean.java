/*
 * Holds one question or feedback item of the login user. id, createdTime, content, userName and
 * reply are readable. userId, videoId, pId and lastUpdateTime can only be set.
 */
package com.ty.api.bean;

/**
 * A question or feedback of the login user, with the reply if any (videoIssue/findOtherIssueByUserId).
 */
public class QuestionBean {

    /**
     * The ids here are ints and read 0 when unset, while AnswerListBean keeps the same ids as
     * Strings.
     */
    private int id;
    private String createdTime;
    private String lastUpdateTime;
    private int userId;
    private int videoId;
    private int pId;
    private String content;
    private String userName;
    /**
     * reply is returned exactly as set. The class does not distinguish an unanswered item from one
     * with an empty reply.
     */
    private String reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setpId(int pId) {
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
