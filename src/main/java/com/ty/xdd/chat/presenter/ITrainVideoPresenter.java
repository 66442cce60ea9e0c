package com.ty.xdd.chat.presenter;

public interface ITrainVideoPresenter {

    public void findVideoListByUserId(int currentPage, String keyWord);

    public void pullUpToRefresh(String keyWord);

    public void pullDownToRefresh(String keyWord);
}
