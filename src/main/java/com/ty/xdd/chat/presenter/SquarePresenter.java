package com.ty.xdd.chat.presenter;

/**
 * 种子广场
 */
public interface  SquarePresenter {


    /**
     * 下载种子图片
     */
    void downLoadImage();
    /**
     * 下载指定种子图片
     */
    void downLoadImage(String qrcodeNo);

    /**
     * 拉取图片列表
     */
    void findImagesList(int pageNumber);


    /**
     * 下拉刷新
     */
    void pullDownToRefresh();

    /**
     * 上拉刷新
     */
    void pullUpToRefresh();




}
