/*
 * Sends a new alias for the friend identified by id through the API singleton and reports back to
 * the SetFriendAliasView. setAliasSuccess receives the success payload, showError receives the
 * error payload, and showAcountFailure marks an account failure. Only the view is kept, so
 * repeated calls do not affect each other.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.SetFriendAliasView;
import com.ty.xdd.chat.presenter.FriendAliasPresenter;

/**
 * 设置备注的P实现层
 */
public class FriendAliasPresenterImpl implements FriendAliasPresenter {
    private SetFriendAliasView setFriendAliasView;

    public FriendAliasPresenterImpl(SetFriendAliasView setFriendAliasView) {
        this.setFriendAliasView = setFriendAliasView;
    }

    @Override
    public void setFriendAlias(String id, String friendAlias) {
        API.getInstance().setFriendAlias(id,friendAlias, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                setFriendAliasView.setAliasSuccess(object);

            }

            @Override
            public void onError(Object data) {
                setFriendAliasView.showError(data);
            }
            @Override
            public void onAccountFailure() {
                setFriendAliasView.showAcountFailure();
            }
        });

    }
}
