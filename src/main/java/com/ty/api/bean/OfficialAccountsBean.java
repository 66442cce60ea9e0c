package com.ty.api.bean;

/**
 * A page of official-account categories (role/findPage).
 */
public class OfficialAccountsBean<T> extends PageBean<T> {

    private int totalSize;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
