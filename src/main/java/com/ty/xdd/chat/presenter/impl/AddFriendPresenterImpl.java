/*
 * Sends a friend request for one ID through the API and relays the callback to an AddFriendView.
 * The success result is passed unchanged to showsuccess, errors to showError and account failures
 * to showAcountFailure, and no state is kept between calls.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddFriendView;
import com.ty.xdd.chat.presenter.AddFriendPresenter;

/**
 * 加好友
 */

public class AddFriendPresenterImpl implements AddFriendPresenter {


    private AddFriendView addFriendView;

    public AddFriendPresenterImpl(AddFriendView addFriendView) {
        this.addFriendView = addFriendView;

    }

    @Override
    public void addFriend(String  xddId) {
        API.getInstance().addFriend(xddId, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                addFriendView.showsuccess(result);
            }

            @Override
            public void onError(Object error) {
                addFriendView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                addFriendView.showAcountFailure();
            }
        });
    }
}
