package com.ty.api.bean;

import java.io.Serializable;

/**
 * A comment on a friend-circle post. Held by FriendCircle, so Serializable.
 */
public class FriendCircleCommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    private String friendsCircleId;
    private String type;
    private String commentContent;
    private String floor;
    private String pId;
    private String userIdOfReply;
    private String userNameOfReply;
    private String currentPage;
    private String pageSize;
    private String totalPages;
    private String startAt;
    private String commentId;

    public FriendCircleCommentBean() {
    }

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

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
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

    public String getFriendsCircleId() {
        return friendsCircleId;
    }

    public void setFriendsCircleId(String friendsCircleId) {
        this.friendsCircleId = friendsCircleId;
    }

    public String getType() {
        return type;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getUserIdOfReply() {
        return userIdOfReply;
    }

    public void setUserIdOfReply(String userIdOfReply) {
        this.userIdOfReply = userIdOfReply;
    }

    public String getUserNameOfReply() {
        return userNameOfReply;
    }

    public void setUserNameOfReply(String userNameOfReply) {
        this.userNameOfReply = userNameOfReply;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
