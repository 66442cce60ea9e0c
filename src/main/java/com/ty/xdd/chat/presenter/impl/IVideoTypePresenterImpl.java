/*
 * Fetches pages of video types, ten per page, through the API singleton and shows them in the
 * IVideoTypeView. getVideoTypeLiseView requests a given page, and pullDownToRefresh restarts from
 * page 0. pullUpToRefresh uses the held VideoTypeBean's page counters to choose the next page or
 * to signal the end. Records are not gathered across pages: the view receives only the latest
 * page's records.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.VideoInfo;
import com.ty.api.bean.VideoTypeBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.IVideoTypeView;
import com.ty.xdd.chat.presenter.IVideoTypePresenter;

/**
 * 视频分类列表
 */

public class IVideoTypePresenterImpl implements IVideoTypePresenter {

    private IVideoTypeView iVideoTypeView;
    private int pageSize = 10;
    private int currentPage = 0;
    /**
     * Holds the page counters from responses. It stays null until the first success, and until
     * then pullUpToRefresh does nothing.
     */
    VideoTypeBean<VideoInfo> videoTypeBean;
    public static  int totalSize;
    int test = 5;
    private API api;
    public IVideoTypePresenterImpl(IVideoTypeView iVideoTypeView) {
        this.iVideoTypeView = iVideoTypeView;
        api = API.getInstance();
    }
    @Override
    public void getVideoTypeLiseView( int currentPage) {

        // The currentPage parameter shadows the field, so the request uses the caller's page
        // number.
        api.getVideoType(pageSize, currentPage,new APICallback() {
            @Override
            public void onSuccess(Object object) {
                VideoTypeBean<VideoInfo> pagebean = (VideoTypeBean<VideoInfo>) object;
                if (videoTypeBean == null) {
                    videoTypeBean = pagebean;
                } else {
                    // After the first page, only the current page number is taken from each
                    // response. Other fields, such as totalPages, keep the values first received.
                    videoTypeBean.setCurrentPage(pagebean.getCurrentPage());
                }

                iVideoTypeView.showVideoType(pagebean.getRecordSet());
            }
            @Override
            public void onError(Object data) {
                iVideoTypeView.showError(data);
            }
            @Override
            public void onAccountFailure() {
                // An account failure is reported as an error with a null payload.
                iVideoTypeView.showError(null);
            }
        });
        // The field goes up as soon as the request is sent, before any reply comes back;
        // pullDownToRefresh sets it back to 0.
        currentPage ++;

    }

    @Override
    public void pullDownToRefresh() {
        currentPage =0;
        api.getVideoType(pageSize, currentPage,new APICallback() {
            @Override
            public void onSuccess(Object object) {
                VideoTypeBean<VideoInfo> pagebean = (VideoTypeBean<VideoInfo>) object;
                // A refresh replaces the held bean, so the page counters start again from this
                // response.
                videoTypeBean = pagebean;
                iVideoTypeView.showVideoType(videoTypeBean.getRecordSet());
            }
            @Override
            public void onError(Object data) {
                iVideoTypeView.showError(data);
            }
            @Override
            public void onAccountFailure() {
                iVideoTypeView.showError(null);
            }
        });
    }

    @Override
    public void pullUpToRefresh() {
        if (videoTypeBean != null) {
            // With currentPage 1 and totalPages 3, page 2 is requested; with currentPage 2, the
            // end is signalled.
            if (videoTypeBean.getCurrentPage() + 1 < videoTypeBean.getTotalPages()) {
                getVideoTypeLiseView( videoTypeBean.getCurrentPage() + 1);
            } else {
                iVideoTypeView.showEndModel();
            }
        }

    }
}
