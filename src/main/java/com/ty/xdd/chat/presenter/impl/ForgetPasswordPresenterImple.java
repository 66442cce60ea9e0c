/*
 * Sends a password-reset request built from a parameter map supplied by the caller, through the
 * API singleton. The outcome goes to the ForgetPasswordView: the success payload to showsuccess,
 * the error payload to showError, and an account failure to showAcountFailure. The map is passed
 * to the API exactly as received.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ForgetPasswordView;
import com.ty.xdd.chat.presenter.ForgetPasswordPresenter;

import java.util.Map;

public class ForgetPasswordPresenterImple implements ForgetPasswordPresenter {

    private ForgetPasswordView forgetPasswordView;

    public ForgetPasswordPresenterImple(ForgetPasswordView forgetPasswordView) {
        this.forgetPasswordView = forgetPasswordView;
    }

    @Override
    public void ForgetPassword(Map<String, String> params) {
        API.getInstance().forgetPassword(params, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                forgetPasswordView.showsuccess(object);
            }

            @Override
            public void onError(Object data) {
                forgetPasswordView.showError(data);
            }

            @Override
            public void onAccountFailure() {
                forgetPasswordView.showAcountFailure();
            }
        });
    }
}
