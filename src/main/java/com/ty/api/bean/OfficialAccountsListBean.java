package com.ty.api.bean;

/**
 * A page of the users of one official-account category (user/findUserPageByRoleId).
 */
public class OfficialAccountsListBean<T> extends PageBean<T> {

    private int totalSize;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
