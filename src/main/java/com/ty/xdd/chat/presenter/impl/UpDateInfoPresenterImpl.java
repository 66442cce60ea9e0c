/*
 * Asks the API for update information of a given type and shows the returned VersionInfo, or an
 * error payload, on the view. Account failures produce no view call, and no state is kept between
 * calls.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.VersionInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.UpdateView;
import com.ty.xdd.chat.presenter.UpDateInfoPresenter;

public class UpDateInfoPresenterImpl implements UpDateInfoPresenter {

    private UpdateView updateView;

    public UpDateInfoPresenterImpl(UpdateView updateView){
        this.updateView = updateView;
    }

    @Override
    public void FindUpdateInfoByType(int type) {
        API.getInstance().findUpdateInfo(type, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // A result that is not a VersionInfo throws ClassCastException here.
                VersionInfo info = (VersionInfo) obj;
                updateView.showUpdateInfo(info);
            }

            @Override
            public void onAccountFailure() {

            }

            @Override
            public void onError(Object obj) {
                updateView.showError(obj);
            }
        });
    }
}
