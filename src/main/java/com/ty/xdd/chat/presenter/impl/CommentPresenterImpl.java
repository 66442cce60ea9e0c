/*
 * Posts a comment, described by a string map, through the shared API and tells the view supplied
 * at construction whether it succeeded, failed or hit an account failure, each through its own
 * view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.CommentView;
import com.ty.xdd.chat.presenter.CommentPresenter;

import java.util.Map;

public class CommentPresenterImpl implements CommentPresenter {
    private CommentView commentView;

    public CommentPresenterImpl(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void sendCommentData(Map<String, String> map) {
        // The map is sent as given, and the view hears of the result only in the callback.
        API.getInstance().sendCommentData(map, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                commentView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                commentView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                commentView.showAcountFailure();
            }
        });
    }
}
