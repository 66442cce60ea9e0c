/*
 * Loads a paged video list for a given type and shows the accumulated records in a TrainListView.
 * findVideoListByUserId appends each result to the stored page, pullDownToRefresh always requests
 * page 0 and replaces it, and pullUpToRefresh reads the stored page to ask for the next one. The
 * stored page is shared across these callbacks, so a pull-up can only page after one request has
 * succeeded.
 */
package com.ty.xdd.chat.presenter;

import com.ty.api.bean.PageBean;
import com.ty.api.bean.VideoInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.TrainListView;

/**
 *
 * 练车视频
 */

public class TrainVideoPresenter implements ITrainVideoPresenter {


    private TrainListView TrainListView;
    /**
     * Null until the first successful response; after that it is the base page whose record list
     * grows as later pages arrive.
     */
    private PageBean<VideoInfo> pageBean = null;

    public TrainVideoPresenter(TrainListView TrainListView) {
        this.TrainListView = TrainListView;
    }

    @Override
    public void findVideoListByUserId(int pageNumber,String  type) {
        API.getInstance().findVideoListByUserId(pageNumber,type, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<VideoInfo> page = (PageBean<VideoInfo>) result;
                // Each later result is appended to the first page's record list, and the view
                // always gets the whole list; the counter moves to a page only once it has arrived.
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(page.getRecordSet());
                    pageBean.setCurrentPage(page.getCurrentPage());
                } else {
                    pageBean = page;
                }
                TrainListView.showList(pageBean.getRecordSet());

            }

            @Override
            public void onError(Object error) {
                TrainListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                TrainListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullDownToRefresh(String type) {
        // Page 0 is requested, and the response replaces the stored page outright, dropping any
        // records appended before.
        API.getInstance().findVideoListByUserId(0,type, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<VideoInfo> page = (PageBean<VideoInfo>) result;
                pageBean = page;
                TrainListView.showList(pageBean.getRecordSet());

            }

            @Override
            public void onError(Object error) {
                TrainListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                TrainListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullUpToRefresh(String type) {
        if (pageBean != null) {
            // Zero-based check: at current page 1 of 3 total pages, 2 < 3 loads page 2; once the
            // current page is 2, the end state is shown.
            if (pageBean.getCurrentPage()+1 < pageBean.getTotalPages()) {
                int current = pageBean.getCurrentPage()+1;
                findVideoListByUserId(current,type);
            } else {//已经为最后一页了
                TrainListView.showEndModel();
            }
        } else {
            // No page has been loaded yet, so there is nothing to page from, and the no-argument
            // error is shown instead.
            TrainListView.showError();
        }

    }
}
