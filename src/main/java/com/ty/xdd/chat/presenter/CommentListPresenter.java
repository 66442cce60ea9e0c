package com.ty.xdd.chat.presenter;

public interface CommentListPresenter {
    public void getCommentList(int currentPage, int type);

    public void pullUpToRefresh(int currentPage, int type);

    public void pullDownToRefresh(int currentPage, int type);
}
