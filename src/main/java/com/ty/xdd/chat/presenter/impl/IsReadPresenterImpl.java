/*
 * Marks one item, identified by its int id, as read through the API singleton and passes the
 * response to the IsReadView. The payload goes to showsuccess, the error payload to showError, and
 * an account failure to showAcountFailure. The view reference is the only state.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.IsReadView;
import com.ty.xdd.chat.presenter.IsReadPresenter;

public class IsReadPresenterImpl implements IsReadPresenter {
    private IsReadView isReadView;

    public IsReadPresenterImpl(IsReadView isReadView) {
        this.isReadView = isReadView;
    }


    @Override
    public void sendIsRead(int id) {
        API.getInstance().sendIsRead(id, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                isReadView.showsuccess(object);
            }

            @Override
            public void onError(Object data) {
                isReadView.showError(data);
            }
            @Override
            public void onAccountFailure() {
                isReadView.showAcountFailure();
            }
        });
    }
}
