/*
 * Declares page-number list loading, plus pull-up and pull-down refresh.
 */
package com.ty.xdd.chat.presenter;

public interface AddCollectListPresenter {
    public void CollectList(int CurrentPage);

    public void pullUpToRefresh(int CurrentPage);

    public void pullDownToRefresh(int CurrentPage);
}
