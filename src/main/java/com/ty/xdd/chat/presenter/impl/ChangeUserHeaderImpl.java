/*
 * Uploads a user header change, given as a string map, through the shared API and passes a
 * successful reply to the view's head display; an error is reported to the view without the error
 * payload.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangeUserHeaderView;
import com.ty.xdd.chat.presenter.ChangeUserHeader;

import java.util.Map;

public class ChangeUserHeaderImpl implements ChangeUserHeader {
    private ChangeUserHeaderView changeUserHeaderView;

    public ChangeUserHeaderImpl(ChangeUserHeaderView changeUserHeaderView) {
        this.changeUserHeaderView = changeUserHeaderView;
    }

    @Override
    public void changeUserHeader(Map<String, String> map) {
        API.getInstance().changeUserHeader(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The success payload is handed on untouched for the view to show as the new
                // header.
                changeUserHeaderView.showHead(object);
            }

            @Override
            public void onError(Object object) {
                changeUserHeaderView.showError();
            }

            @Override
            public void onAccountFailure() {

            }
        });
    }
}
