/*
 * Looks up a user's background image by user id through the shared API and passes the reply to the
 * view given at construction; success, error and account failure each go to one view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindBgImgView;
import com.ty.xdd.chat.presenter.FindBgImgPresenter;

public class FindBgImgPresenterImpl implements FindBgImgPresenter {
    private FindBgImgView findBgImgView;

    public FindBgImgPresenterImpl(FindBgImgView findBgImgView) {
        this.findBgImgView = findBgImgView;
    }

    @Override
    public void FindBgImg(String userId) {
        // The success payload is handed on without a cast or check.
        API.getInstance().findBgImg(userId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                findBgImgView.showFindBgImgSuccess(object);
            }

            @Override
            public void onError(Object object) {
                findBgImgView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findBgImgView.showAcountFailure();
            }
        });
    }
}
