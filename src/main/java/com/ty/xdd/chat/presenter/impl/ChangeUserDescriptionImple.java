/*
 * Sends a string map holding the user's new description through the shared API and forwards the
 * outcome to the view set at construction. Success, error and account failure each reach one view
 * method, carrying the callback's payload where there is one.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangUserDescriptionView;
import com.ty.xdd.chat.presenter.ChangeUserDescription;

import java.util.Map;

public class ChangeUserDescriptionImple implements ChangeUserDescription {
    private ChangUserDescriptionView changUserDescriptionView;

    public ChangeUserDescriptionImple(ChangUserDescriptionView changUserDescriptionView) {
        this.changUserDescriptionView = changUserDescriptionView;
    }

    @Override
    public void changUserDescription(Map<String, String> map) {
        // Nothing is validated here, so an empty map is sent as is.
        API.getInstance().changeUserDescription(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changUserDescriptionView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changUserDescriptionView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changUserDescriptionView.showAcountFailure();
            }
        });
    }
}
