package com.ty.xdd.chat.presenter;

/**
 * 更新方法
 */
public interface UpDateInfoPresenter {

    /**
     * 查询版本
     */
    void FindUpdateInfoByType(int type);
}
