/*
 * Holds one user listed under an official-account category. userName, xddId and headerIcon are
 * readable along with the int id. isDel, the time stamps and phoneNumber can only be set.
 */
package com.ty.api.bean;

/**
 * A user of an official-account category.
 */
public class OfficialAccountsListInfo {

    private int id;
    private int isDel;
    private String createdTime;
    private String lastUpdateTime;
    private String userName;
    /**
     * phoneNumber is held as a long, unlike the String phone numbers of the other user beans. It
     * reads 0 when unset and has no getter.
     */
    private long phoneNumber;
    private String xddId;
    private String headerIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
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

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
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
}
