/*
 * Submits a new phone number together with a code to the shared API and passes the reply to the
 * view supplied at construction, with success, error and account failure each going to its own
 * view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangeUserPhoneView;
import com.ty.xdd.chat.presenter.ChangUserPhone;

public class ChangUserPhoneImpl implements ChangUserPhone {
    private ChangeUserPhoneView changeUserPhoneView;

    public ChangUserPhoneImpl(ChangeUserPhoneView changeUserPhoneView) {
        this.changeUserPhoneView = changeUserPhoneView;
    }

    @Override
    public void changUserPhone(String code, String phoneNumber) {
        // Neither string is checked here, so empty or null values reach the API as given.
        API.getInstance().changeUserPhone(code, phoneNumber, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changeUserPhoneView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changeUserPhoneView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changeUserPhoneView.showAcountFailure();
            }
        });
    }

}
