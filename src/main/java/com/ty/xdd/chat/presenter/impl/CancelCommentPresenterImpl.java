/*
 * Deletes a comment identified by a friend-circle ID and a comment ID, then reports the API
 * callback to a CancelCommentView. The success result is passed unchanged to
 * showCancelCommentsuccess, account failures go to showAcountFailure and errors to showError, and
 * nothing is stored between calls.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.CancelCommentView;
import com.ty.xdd.chat.presenter.CancelCommentPresenter;

/**
 * 取消评论
 */

public class CancelCommentPresenterImpl implements CancelCommentPresenter {
    private CancelCommentView cancelCommentView;
    public CancelCommentPresenterImpl(CancelCommentView cancelCommentView) {
        this.cancelCommentView = cancelCommentView;
    }

    @Override
    public void  cancelComment(String friendsCircleId, String id) {
        API.getInstance().cancelComment(friendsCircleId, id, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                cancelCommentView.showCancelCommentsuccess(result);
            }

            @Override
            public void onAccountFailure() {
                cancelCommentView.showAcountFailure();
            }

            @Override
            public void onError(Object error) {
                cancelCommentView.showError(error);
            }
        });
    }
}
