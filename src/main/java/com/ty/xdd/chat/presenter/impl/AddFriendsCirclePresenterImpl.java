/*
 * Posts a new friend-circle entry built from the caller's parameter map and relays the API
 * callback to an AddFriendsCircleView. The raw success result goes to showsuccess, errors to
 * showError and account failures to showAcountFailure. The presenter holds only the view, so
 * repeated calls are independent.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddFriendsCircleView;
import com.ty.xdd.chat.presenter.AddFriendsCirclePresenter;

import java.util.Map;

/**
 * 朋友圈发动态
 */

public class AddFriendsCirclePresenterImpl implements AddFriendsCirclePresenter {

    private AddFriendsCircleView addFriendsCircleView;
    public AddFriendsCirclePresenterImpl(AddFriendsCircleView addFriendsCircleView) {

        this.addFriendsCircleView = addFriendsCircleView;
    }


    @Override
    public void addFriendCircle(Map<String, Object> params) {
        API.getInstance().addFriendsCircle(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                addFriendsCircleView.showsuccess(result);
            }

            @Override
            public void onError(Object error) {
                addFriendsCircleView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                addFriendsCircleView.showAcountFailure();
            }
        });
    }
}
