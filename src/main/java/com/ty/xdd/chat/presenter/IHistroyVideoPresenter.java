/*
 * Declares history video paging and both refresh actions.
 */
package com.ty.xdd.chat.presenter;

public interface IHistroyVideoPresenter {

    public void findHistryList(int currentPage);

    public void pullDownRefresh();

    public void pullUpRefresh();
}
