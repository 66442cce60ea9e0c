/*
 * Sends a string map with a new user age through the shared API and reports the reply to the age
 * view given at construction, with success, error and account failure each going to one view
 * method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangeUserAgeView;
import com.ty.xdd.chat.presenter.ChangUserInfoPresenter;

import java.util.Map;

public class ChangeUserInforPresenterImpl implements ChangUserInfoPresenter {
    private ChangeUserAgeView changeUserAgeView;

    public ChangeUserInforPresenterImpl(ChangeUserAgeView changeUserAgeView) {
        this.changeUserAgeView = changeUserAgeView;
    }

    @Override
    public void changeUserAge(Map<String, String> map) {
        // The presenter keeps no state between calls, so overlapping requests each report to the
        // same view independently.
        API.getInstance().changUserAge(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changeUserAgeView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changeUserAgeView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changeUserAgeView.showAcountFailure();
            }
        });
    }

}
