/*
 * Holds one changed sensitive word. lastUpdateTime is the only readable field, so these records
 * yield nothing but their time stamps through getters. The key and the ids stay write-only.
 */
package com.ty.api.bean;

/**
 * A sensitive word added or changed since a time stamp (sensitiveWords/findIncrement).
 */
public class FindIncrementBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String key;

    public void setId(String id) {
        this.id = id;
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

    public void setKey(String key) {
        this.key = key;
    }
}
