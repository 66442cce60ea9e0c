/*
 * Fetches the comments for one friends-circle id through the shared API and hands them to the view
 * supplied at construction as a list; errors and account failures go to their own view methods.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindCommentPageView;
import com.ty.xdd.chat.presenter.FindCommentPagePresenter;

import java.util.List;

public class FindCommentPagePresenterImpl implements FindCommentPagePresenter {
    private FindCommentPageView findCommentPageView;

    public FindCommentPagePresenterImpl(FindCommentPageView findCommentPageView) {
        this.findCommentPageView = findCommentPageView;
    }

    @Override
    public void FindCommentPage(String friendsCircleId) {
        API.getInstance().findCommentPage(friendsCircleId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The raw cast expects the success payload to be a List; any other type throws
                // ClassCastException inside this callback.
                findCommentPageView.showList((List) object);
            }

            @Override
            public void onError(Object object) {
                findCommentPageView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findCommentPageView.showAcountFailure();
            }
        });
    }
}
