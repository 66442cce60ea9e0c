package com.ty.xdd.chat.presenter;

public interface IVideoTypePresenter {

    public void getVideoTypeLiseView(int typeId);

    public void pullUpToRefresh();

    public void pullDownToRefresh();
}
