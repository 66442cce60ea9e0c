package com.ty.api.bean;

/**
 * A sensitive word added or changed since a time stamp (sensitiveWords/findIncrement).
 */
public class FindIncrementBean {

    private String id;
    private String createdTime;
    private String lastUpdateTime;
    private String key;

    public FindIncrementBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
