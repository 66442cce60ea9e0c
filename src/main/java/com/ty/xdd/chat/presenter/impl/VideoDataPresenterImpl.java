/*
 * Fetches the video data list for an id and passes it to the view, along with account failures and
 * error payloads. The result is cast to a raw ArrayList, so the element type is whatever the API
 * returns.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.TrainInfoView;
import com.ty.xdd.chat.presenter.VideoDataPresenter;

import java.util.ArrayList;

public class VideoDataPresenterImpl implements VideoDataPresenter {

    private TrainInfoView trainInfoView;

    public VideoDataPresenterImpl(TrainInfoView trainInfoView){
        this.trainInfoView = trainInfoView;
    }

    @Override
    public void getVideoData(int id) {
        API.getInstance().getVideoData(id, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                trainInfoView.showList((ArrayList) obj);
            }

            @Override
            public void onAccountFailure() {
                trainInfoView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                trainInfoView.showError(obj);
            }
        });
    }
}
