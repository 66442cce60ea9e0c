/*
 * Sends a like built from the caller's parameter map to the API and reports the callback to an
 * AddPraiseView. The success result is passed unchanged to showSuccess, while errors and account
 * failures go to showError and showAcountFailure, and no state is kept between calls.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddPraiseView;
import com.ty.xdd.chat.presenter.AddPraisePresenter;

import java.util.Map;

/**
 * 发送添加赞
 */

public class AddPraisePresenterImpl implements AddPraisePresenter {

    private AddPraiseView addPraiseView;
    public AddPraisePresenterImpl(AddPraiseView addPraiseView) {
        this.addPraiseView=addPraiseView;
    }
    @Override
    public void AddPraise(Map<String,String> params) {
        API.getInstance().addPraise(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                addPraiseView.showSuccess(result);
            }

            @Override
            public void onError(Object error) {
                addPraiseView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                addPraiseView.showAcountFailure();
            }
        });
    }
}
