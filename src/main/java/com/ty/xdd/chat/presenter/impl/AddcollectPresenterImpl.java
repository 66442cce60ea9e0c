/*
 * Sends a like for an item described by the caller's parameter map and reports the result to an
 * AddCollectView. The success result is cast to AddCollectBean before it reaches
 * showAddCollectsuccess, while errors and account failures go to showError and showAcountFailure.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.AddCollectBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddCollectView;
import com.ty.xdd.chat.presenter.AddCollectPresenter;

import java.util.Map;

/**
 * 点击喜欢
 */

public class AddcollectPresenterImpl implements AddCollectPresenter{
    private AddCollectView addCollectView;
    public AddcollectPresenterImpl(AddCollectView addCollectView) {
    this.addCollectView=addCollectView;
    }

    @Override
    public void addCollectData(Map<String, Object> params) {
        API.getInstance().addCollect(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast fails with ClassCastException if the callback delivers another type.
                AddCollectBean bean =(AddCollectBean) result;
                addCollectView.showAddCollectsuccess(bean);
            }

            @Override
            public void onError(Object error) {
                addCollectView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                addCollectView.showAcountFailure();
            }
        });
    }
}
