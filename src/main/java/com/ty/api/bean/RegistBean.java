/*
 * Holds the record returned after registration. Every field is a String with a setter and none has
 * a getter, so values written into an instance cannot be read back through this class.
 */
package com.ty.api.bean;

/**
 * The user just registered (user/addUser answer).
 */
public class RegistBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    /**
     * teamId is a single String here, whereas LoginBean holds the user's teams as a list of
     * Integer ids.
     */
    private String teamId;
    private String userName;
    private String phoneNumber;
    /**
     * password is stored as the String given, like the other fields, with no getter.
     */
    private String password;
    private String age;
    private String sex;
    private String xddId;

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setXddId(String xddId) {
        this.xddId = xddId;
    }
}
