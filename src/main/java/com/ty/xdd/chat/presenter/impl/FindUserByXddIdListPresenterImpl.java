/*
 * Looks up users for a list of xdd ids through the API singleton and hands the result to the
 * FindUserByXddIdListView. On success the payload goes on as a raw List. On error the error
 * payload goes on, and an account failure triggers showAcountFailure. The view reference is the
 * only state.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindUserByXddIdListView;
import com.ty.xdd.chat.presenter.FindUserByXddIdListPresenter;

import java.util.List;

public class FindUserByXddIdListPresenterImpl implements FindUserByXddIdListPresenter {
    private FindUserByXddIdListView findUserByXddIdListView;

    public FindUserByXddIdListPresenterImpl(FindUserByXddIdListView findUserByXddIdListView) {
        this.findUserByXddIdListView = findUserByXddIdListView;
    }

    @Override
    public void FindUserByXddIdList(List<String> xddidlist) {
        // The id list is handed to the API as given; an empty list is not filtered here.
        API.getInstance().findUserByXddIdList(xddidlist, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                findUserByXddIdListView.showFindUserByXddIdList((List) object);

            }

            @Override
            public void onError(Object data) {
                findUserByXddIdListView.showFindUserByXddIdError(data);
            }

            @Override
            public void onAccountFailure() {
                findUserByXddIdListView.showAcountFailure();

            }
        });
    }
}
