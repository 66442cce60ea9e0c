/*
 * Holds one user's profile as plain fields with a getter and setter each, with no checks or
 * conversion. When Gson fills it, a key missing from the JSON leaves its int at 0 and its String
 * at null, so an absent age reads as 0.
 */
package com.ty.api.bean;

/**
 * A user's profile (user/findOne, user/findUserByXddId, user/updateUser, team members).
 * Also filled by Gson from the user JSON, so the field names are the JSON keys. sex: 0 male.
 */
public class UserBean {

    private int id;
    private String userName;
    private int age;
    /**
     * Carries the same value DemoHelper uses as the IM user name when it keys its contacts.
     */
    private String xddId;
    private String headerIcon;
    private String phoneNumber;
    /**
     * Because an absent key also leaves this at 0, a missing sex cannot be told apart from male.
     */
    private int sex;
    private String address;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
