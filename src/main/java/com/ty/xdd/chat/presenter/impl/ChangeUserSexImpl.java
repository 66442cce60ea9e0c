/*
 * Sends the user's sex through the shared API and forwards the reply to the view given at
 * construction; success, error and account failure each go to one view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangeUserSexView;
import com.ty.xdd.chat.presenter.ChangeUserSex;

import java.util.Map;

public class ChangeUserSexImpl implements ChangeUserSex {
    private ChangeUserSexView changeUserSexView;

    public ChangeUserSexImpl(ChangeUserSexView changeUserSexView) {
        this.changeUserSexView = changeUserSexView;
    }

    /**
     * Unlike the other profile updates, this map's values are integers, so the sex is passed as a
     * number rather than as text.
     */
    @Override
    public void changeUserSex(Map<String, Integer> map) {
        API.getInstance().changeUserSex(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changeUserSexView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changeUserSexView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changeUserSexView.showAcountFailure();
            }
        });
    }
}
