/*
 * Holds a friend or group member record. id, userName, xddId, headerIcon, friendAlias and
 * initialLetter are readable. The page fields, age, sex and the time stamps can only be set. Every
 * value is a String stored as given, with no checks.
 */
package com.ty.api.bean;

/**
 * A friend / group member (user/findFriendPage, user/findUserByXddIdList).
 * The page fields are only filled on the page-level instance; initialLetter is set by the
 * screens that sort the list.
 */
public class FindFriendListBean {

    /**
     * The four page fields have setters only, so page numbers cannot be read back from an instance
     * of this class.
     */
    private String pageSize;
    private String startAt;
    private String currentPage;
    private String totalPages;
    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    private String age;
    private String sex;
    private String xddId;
    private String headerIcon;
    /**
     * friendAlias is stored separately from userName. Nothing here falls back from one to the
     * other when either is missing.
     */
    private String friendAlias;
    private String initialLetter;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getXddId() {
        return xddId;
    }

    public void setXddId(String xddId) {
        this.xddId = xddId;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    /**
     * Returns null until a caller sets it, because no code here derives the letter from userName
     * or friendAlias.
     */
    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
