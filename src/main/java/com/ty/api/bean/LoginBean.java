/*
 * Holds the logged-in user's record: identity, contact details, team ids, a token and an upload
 * permission flag. All of it is readable except createdTime, lastUpdateTime, age and sex. The
 * class only stores values and checks nothing, so getUserTeams hands out the same list object that
 * was set.
 */
package com.ty.api.bean;

import java.util.List;

/**
 * The login user (user/login answer). userTeams are the ids of the user's teams;
 * uploadImagePermission 1 means the user may upload to the square.
 */
public class LoginBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    /**
     * A List of Integer team ids, null if never set. Calling contains with GroupInfoBean's int id
     * autoboxes it to an Integer, so the lookup matches by value.
     */
    private List<Integer> userTeams;
    private String userName;
    private String phoneNumber;
    private String password;
    private String age;
    private String sex;
    private String xddId;
    private String headerIcon;
    private String superToken;
    /**
     * An int flag, so it reads 0 when the server sends none. 0 compares unequal to 1, which means
     * no upload permission.
     */
    private int uploadImagePermission;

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

    public List<Integer> getUserTeams() {
        return userTeams;
    }

    public void setUserTeams(List<Integer> userTeams) {
        this.userTeams = userTeams;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getSuperToken() {
        return superToken;
    }

    public void setSuperToken(String superToken) {
        this.superToken = superToken;
    }

    public int getUploadImagePermission() {
        return uploadImagePermission;
    }

    public void setUploadImagePermission(int uploadImagePermission) {
        this.uploadImagePermission = uploadImagePermission;
    }
}
