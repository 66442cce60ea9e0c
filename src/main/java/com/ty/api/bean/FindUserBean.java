/*
 * Holds one user returned by a search. userName, xddId and headIcon are readable. The id, page
 * offset, phone number, age, sex and time stamps can only be set.
 */
package com.ty.api.bean;

/**
 * A user found by the search box (user/findUser).
 */
public class FindUserBean {

    private String id;
    private String startAt;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    /**
     * phoneNumber is a String here, kept as given, and has no getter.
     */
    private String phoneNumber;
    private String age;
    private String sex;
    private String xddId;
    /**
     * The icon field is named headIcon here, unlike headerIcon in FindFriendListBean and
     * LoginBean. Code copying a found user into those types has to map it by name.
     */
    private String headIcon;

    public void setId(String id) {
        this.id = id;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }
}
