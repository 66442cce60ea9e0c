/*
 * Declares type-filtered video paging, where the refresh calls take only the type.
 */
package com.ty.xdd.chat.presenter;

public interface ITrainVideoPresenter {

    public void findVideoListByUserId(int currentPage, String type);

    public void pullUpToRefresh(String type);

    public void pullDownToRefresh(String type);
}
