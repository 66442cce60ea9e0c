/*
 * Holds one official-account category. id and name are the only readable fields, while isDel and
 * the time stamps are write-only. id is an int, so it reads 0 when never set.
 */
package com.ty.api.bean;

/**
 * An official-account category (a role).
 */
public class OfficialAccountsInfo {

    private int id;
    private int isDel;
    private String createdTime;
    private String lastUpdateTime;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
