/*
 * Sends a map of request parameters to the shared API object's background-image call and relays
 * the outcome to the view: success with the returned object, an account failure, or an error with
 * its payload. Nothing is kept between calls.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ModifyBgImgView;
import com.ty.xdd.chat.presenter.ModifyBgImgPresenter;

import java.util.Map;

public class ModifyBgImgPresenterImpl implements ModifyBgImgPresenter {

    private ModifyBgImgView modifyBgImgView;

    public ModifyBgImgPresenterImpl(ModifyBgImgView modifyBgImgView){
        this.modifyBgImgView = modifyBgImgView;
    }

    @Override
    public void ModifyBgImg(Map<String, String> params) {
        // The presenter passes the map on as given, without adding keys or checking it.
        API.getInstance().modifyBgImg(params, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                modifyBgImgView.showModifyBgImgSuccess(obj);
            }

            @Override
            public void onAccountFailure() {
                modifyBgImgView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                modifyBgImgView.showError(obj);
            }
        });
    }
}
