package com.ty.xdd.chat.presenter;

/**
 * 视频数据
 */
public interface VideoDataPresenter {

    /**
     * 发送视频数据
     */
    void getVideoData(int videoId);
}
