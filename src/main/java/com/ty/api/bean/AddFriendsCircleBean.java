/*
 * Collects the fields of a newly published friend-circle post through setters only. No getter is
 * declared, so values written into an instance cannot be read back through this class. Every
 * field, counts included, is a String kept exactly as given.
 */
package com.ty.api.bean;

/**
 * A friend-circle post just published (friendsCircle/addFriendsCircle answer).
 * comments and praises are kept as the JSON text the server sent.
 */
public class AddFriendsCircleBean {

    private String id;
    private String userId;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    private String content;
    private String imagesPath;
    /**
     * The counts are Strings, so any arithmetic on them needs parsing first. Nothing here keeps
     * them in step with the comments and praises text.
     */
    private String commentCount;
    private String praiseCount;
    private String comments;
    private String praises;
    /**
     * extra and extra2 are opaque Strings here. No code in this class reads or interprets them.
     */
    private String extra;
    private String extra2;
    /**
     * type is kept as a String. In FriendCircle the same field uses "1" to mark a small video.
     */
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setType(String type) {
        this.type = type;
    }
}
