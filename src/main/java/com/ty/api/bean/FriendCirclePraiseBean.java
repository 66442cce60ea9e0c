/*
 * Describes one praise record on a post and also serves as the base of FriendCircleCommentBean,
 * which adds only the replied-to user's id and name. That is why this class already holds
 * commentContent, floor and commentId beside the praise fields. Only id, userId, userName and
 * commentContent have getters. Everything else can only be set.
 */
package com.ty.api.bean;

import java.io.Serializable;

/**
 * A praise of a friend-circle post. Held by FriendCircle, so Serializable.
 */
public class FriendCirclePraiseBean implements Serializable {

    /**
     * FriendCircleCommentBean declares its own serialVersionUID, and this one covers only the
     * fields declared in this class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    private String friendsCircleId;
    private String type;
    /**
     * Filled for comments. On a plain praise nothing requires it to be set, so getCommentContent
     * can return null.
     */
    private String commentContent;
    private String floor;
    private String pId;
    /**
     * These page fields are write-only Strings that repeat the page the record came in, as in
     * FriendCircle.
     */
    private String currentPage;
    private String pageSize;
    private String totalPages;
    private String startAt;
    /**
     * commentId has a setter only and is not read anywhere in this class.
     */
    private String commentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFriendsCircleId(String friendsCircleId) {
        this.friendsCircleId = friendsCircleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
