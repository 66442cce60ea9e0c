/*
 * Loads the history video list page by page and keeps one growing PageBean. findHistryList either
 * stores the first response or appends a later page to it, and sends the full list to the view.
 * pullDownRefresh requests page 0 and replaces the list. pullUpRefresh uses the stored current
 * page and total pages to request the next page or signal the end. All three share the pageBean
 * field, so pullUpRefresh needs a prior successful load.
 */
package com.ty.xdd.chat.presenter;

import com.ty.api.bean.PageBean;
import com.ty.api.bean.VideoInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.IHistoryListView;

public class HistoryVideoPresenter implements IHistroyVideoPresenter {

    private IHistoryListView historyListView;

    /**
     * Stays null until the first successful response. After that it holds every record loaded so
     * far and the index of the last page fetched.
     */
    private PageBean<VideoInfo> pageBean = null;

    public HistoryVideoPresenter(IHistoryListView historyListView) {
        this.historyListView = historyListView;
    }

    @Override
    public void findHistryList(int currentPage) {
        API.getInstance().findHistoryVideo(currentPage, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                PageBean<VideoInfo> newPageBean = (PageBean<VideoInfo>) obj;
                // The first response becomes the list. Later pages are appended to it and move its
                // counter to their page, and the whole accumulated list is sent to the view each
                // time.
                if (pageBean != null){
                    pageBean.getRecordSet().addAll(newPageBean.getRecordSet());
                    pageBean.setCurrentPage(newPageBean.getCurrentPage());
                }else {
                    pageBean = newPageBean;
                }
                historyListView.showHistoryList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object obj) {
                historyListView.showError(obj);
            }

            @Override
            public void onAccountFailure() {
                historyListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullDownRefresh() {
        // Page 0 is requested and the response replaces everything, which discards the pages
        // loaded before.
        API.getInstance().findHistoryVideo(0, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                PageBean<VideoInfo> newPageBean = (PageBean<VideoInfo>) obj;
                pageBean = newPageBean;
                historyListView.showHistoryList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object obj) {
                historyListView.showError(obj);
            }

            @Override
            public void onAccountFailure() {
                historyListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullUpRefresh() {
        // Pages count from 0. With currentPage 2 and totalPages 4, the check 3 < 4 passes and page
        // 3 is requested. At currentPage 3, the check 4 < 4 fails and showEndModel is called.
        if (pageBean != null) {
            if (pageBean.getCurrentPage() + 1 < pageBean.getTotalPages()) {
                findHistryList(pageBean.getCurrentPage() + 1);
            } else {
                historyListView.showEndModel();
            }
        } else {
            // No page has loaded yet, so there is no current page to advance from.
            historyListView.showError();
        }
    }
}
