/*
 * Requests the friend list from the shared API and passes it to the view given at construction as
 * a list; errors and account failures go to matching view methods.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindFriendView;
import com.ty.xdd.chat.presenter.FindFriendListPresenter;

import java.util.List;

public class FindFriendListPresenterImpl implements FindFriendListPresenter {
    private FindFriendView findFriendView;

    public FindFriendListPresenterImpl(FindFriendView findFriendView) {
        this.findFriendView = findFriendView;
    }

    @Override
    public void findFriendList() {
        API.getInstance().findFriendList(new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The payload is cast to a raw List, so a result that is not a list throws
                // ClassCastException here.
                findFriendView.showList((List) object);
            }

            @Override
            public void onError(Object object) {
                findFriendView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findFriendView.showAcountFailure();
            }
        });
    }
}
