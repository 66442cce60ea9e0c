/*
 * Forwards three requests to the shared API and hands each result to the same view: submitting
 * registration parameters, checking whether a user exists, and requesting a message code for a
 * phone number. Each call is independent and keeps no state. Errors from all three go to
 * showError, while account-failure callbacks produce no view call.
 */
package com.ty.xdd.chat.presenter.impl;

import android.util.Log;

import com.ty.api.bean.RegistBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.RegistView;
import com.ty.xdd.chat.presenter.RegistPresenter;

import java.util.Map;

public class RegistPresenterImpl implements RegistPresenter {
    private RegistView registView;
    public RegistPresenterImpl(RegistView registView){
        this.registView = registView;
    }

    @Override
    public void sendRegistState(Map<String,String> params){
        API.getInstance().sendRegistState(params, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // The cast expects a RegistBean here; any other type throws ClassCastException
                // inside the callback.
                RegistBean bean = (RegistBean) obj;
                registView.showBean(bean);
            }

            @Override
            public void onAccountFailure() {

            }

            @Override
            public void onError(Object obj) {
                registView.showError(obj);
            }
        });
    }

    @Override
    public void checkUserExist(Map<String, String> params) {
        API.getInstance().checkUserExist(params, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // String.valueOf turns any result into text, so a null result reaches the view as
                // the string "null".
                registView.userExist(String.valueOf(obj));
            }

            @Override
            public void onAccountFailure() {

            }

            @Override
            public void onError(Object obj) {
                registView.showError(obj);
            }
        });
    }

    @Override
    public void getMessageCode(String phone) {
        API.getInstance().getMessageCode(phone, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // The cast expects the code as a String; any other result type throws
                // ClassCastException before the view is called.
                String code = (String) obj;
                registView.getCode(code);
                Log.d("LZP","getMessageCode");
            }

            @Override
            public void onAccountFailure() {

            }

            @Override
            public void onError(Object obj) {
                registView.showError(obj);
                Log.d("LZP",obj+"getMessageCode");
            }
        });
    }
}
