package com.ty.xdd.chat.presenter;

/**
 * Paged answer list. The type is passed again on every load and refresh.
 */
public interface AnswerListPresenter {
    public void getAnswerList(int currentPage, int type);

    public void pullUpToRefresh(int currentPage, int type);

    public void pullDownToRefresh(int currentPage, int type);
}
