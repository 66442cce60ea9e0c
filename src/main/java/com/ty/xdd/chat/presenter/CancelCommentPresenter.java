package com.ty.xdd.chat.presenter;

public interface CancelCommentPresenter {
    public void cancelComment(String commentId, String friendCircleId);
}
