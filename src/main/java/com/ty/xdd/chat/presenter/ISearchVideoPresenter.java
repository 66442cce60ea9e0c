package com.ty.xdd.chat.presenter;

public interface ISearchVideoPresenter {
    /**
     * Pull-down takes an explicit title and page, while pull-up takes only the type.
     */
    public void pullDownRefresh(String title, int currentPage, String type);

    public void pullUpRefresh(String type);
}
