/*
 * Declares paged type list loading and argument-free refresh calls.
 */
package com.ty.xdd.chat.presenter;

public interface IVideoTypePresenter {

    public void getVideoTypeLiseView(int currentPage);

    public void pullUpToRefresh();

    public void pullDownToRefresh();
}
