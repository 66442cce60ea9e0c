package com.ty.xdd.chat.presenter;

public interface ISearchVideoPresenter {
    /**
     * Pull-down takes an explicit page and key, while pull-up takes only the keyword.
     */
    public void pullDownRefresh(String key, int currentPage, String keyWord);

    public void pullUpRefresh(String keyWord);
}
