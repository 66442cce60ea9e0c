package com.ty.xdd.chat.presenter;

/**
 * Paged answer list. The video id is passed again on every load and refresh.
 */
public interface AnswerListPresenter {
    public void getAnswerList(int videoId, int currentPage);

    public void pullUpToRefresh(int videoId, int currentPage);

    public void pullDownToRefresh(int videoId, int currentPage);
}
