/*
 * Sends a cancel-praise request for one friends-circle id through the shared API and routes each
 * callback outcome to one matching method of the view given at construction; no other state is
 * kept.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.CancelPraiseView;
import com.ty.xdd.chat.presenter.CancelPraisePresenter;

public class CancelPraisePresenterImpl implements CancelPraisePresenter {
    private CancelPraiseView cancelPraiseView;
    public CancelPraisePresenterImpl(CancelPraiseView cancelPraiseView) {
        this.cancelPraiseView = cancelPraiseView;
    }
    @Override
    public void cancelPraise(String friendscircleId) {
        // The call returns before any result is known, and the view is told later through the
        // callback.
        API.getInstance().cancelPraise(friendscircleId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                cancelPraiseView.showsuccess(object);
            }

            @Override
            public void onAccountFailure() {
                cancelPraiseView.showAcountFailure();
            }

            @Override
            public void onError(Object object) {
                cancelPraiseView.showError(object);
            }
        });
    }
}
