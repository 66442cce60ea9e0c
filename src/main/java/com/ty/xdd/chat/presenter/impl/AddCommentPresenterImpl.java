/*
 * Sends a comment built from the caller's parameter map to the API and forwards the outcome to an
 * AddCommentView. On success the result is cast to FriendCircleCommentBean and passed to
 * showCommentList, while errors and account failures go to their own view methods.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.FriendCircleCommentBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddCommentView;
import com.ty.xdd.chat.presenter.AddCommentPresenter;

import java.util.Map;

/**
 * 发送评论
 */

public class AddCommentPresenterImpl implements AddCommentPresenter {


    private AddCommentView addCommentView;
    public AddCommentPresenterImpl(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;

    }

    @Override
    public void AddComment( Map<String,String> params) {
        API.getInstance().addComment(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast throws ClassCastException if the callback delivers any other type.
                addCommentView.showCommentList((FriendCircleCommentBean) result);
            }

            @Override
            public void onError(Object error) {
                addCommentView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                addCommentView.showAcountFailure();
            }
        });
    }

}
