/*
 * Sends a string map carrying a new user name through the shared API and relays the reply to the
 * view supplied at construction, with success, error and account failure each reaching a single
 * view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangeUserNameView;
import com.ty.xdd.chat.presenter.ChangeUserNamePresenter;

import java.util.Map;

public class ChangeUserNamePresenterImpl implements ChangeUserNamePresenter {
    private ChangeUserNameView changeUserNameView;

    public ChangeUserNamePresenterImpl(ChangeUserNameView changeUserNameView) {
        this.changeUserNameView = changeUserNameView;
    }

    @Override
    public void changeUserName(Map<String, String> map) {
        // The map is forwarded unchanged, and the result comes back only through the callback.
        API.getInstance().changUserName(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changeUserNameView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changeUserNameView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changeUserNameView.showAcountFailure();
            }
        });
    }
}
