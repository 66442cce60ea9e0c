/*
 * Passes a string map describing the user's new address to the shared API and hands the reply to
 * the view supplied at construction, with success, error and account failure each going to its own
 * view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangUserAddressView;
import com.ty.xdd.chat.presenter.ChangeUserAddress;

import java.util.Map;

public class ChangeUserAddressImpl implements ChangeUserAddress {
    private ChangUserAddressView changUserAddressView;

    public ChangeUserAddressImpl(ChangUserAddressView changUserAddressView) {
        this.changUserAddressView = changUserAddressView;
    }

    @Override
    public void changeUserAddress(Map<String, String> map) {
        // The map goes to the API as given, with no key or empty check here.
        API.getInstance().changeUserAddress(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                changUserAddressView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                changUserAddressView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                changUserAddressView.showAcountFailure();
            }
        });
    }
}
