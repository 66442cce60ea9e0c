/*
 * Runs a paged video search by title and feeds the accumulated results to a SearchListView,
 * keeping the PullToRefreshListView in both-direction mode. Both pull directions go through
 * findVideoByTitle, whose callback either replaces the stored page or appends to it. The stored
 * page and the last searched title are shared between calls, so pullUpRefresh relies on an earlier
 * successful search to have set the page, and it reuses the last title instead of taking one.
 */
package com.ty.xdd.chat.presenter;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.PageBean;
import com.ty.api.bean.VideoInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.SearchListView;

/**
 * 搜索视频Presenter
 */
public class SearchVideoPresenter implements ISearchVideoPresenter {
    private SearchListView searchListView;
    /**
     * Holds the first page returned for a title, with later pages' records appended to its list;
     * stays null until a search with a non-empty title succeeds.
     */
    private PageBean<VideoInfo> pageBean = null;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Title of the last search that produced results; it starts empty and is only updated for a
     * non-empty title.
     */
    private String lastString = "";

    public SearchVideoPresenter(SearchListView searchListView,PullToRefreshListView pullToRefreshListView) {
        this.searchListView = searchListView;
        this.pullToRefreshListView = pullToRefreshListView;
    }

    @Override
    public void pullDownRefresh(final String title,int currentPage,String tpye) {
        Log.d("ZWC", "进入下拉刷新");
        findVideoByTitle(title,currentPage,tpye);
    }

    @Override
    public void pullUpRefresh(String type) {
        // Pages are counted from zero: at current page 2 of 4 total, 3 < 4, so page 3 is
        // requested; at page 3, 4 < 4 fails and the end-of-list path runs.
        if (pageBean.getCurrentPage()+1 < pageBean.getTotalPages()) {
            int current = pageBean.getCurrentPage()+1;
            findVideoByTitle(lastString,current,type);
        } else {//已经为最后一页了
            Log.d("ZWC", "已进入最后一页");
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            searchListView.showNotMore();
        }
    }

    private void findVideoByTitle(final String title, int currentPage,String type) {
        API.getInstance().findVideoByTitle(title,currentPage,type, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<VideoInfo> page = (PageBean<VideoInfo>) result;
                // An empty title shows the disabled-button state and leaves the stored page and
                // the last title untouched.
                if (title.equals("")) {
                    searchListView.showBtnNotTouch();
                    Log.d("ZWC", "标题为空");
                } else {
                    // Records are appended only when the same title is paging forward; page 0 or a
                    // new title replaces the stored page, so pulling down resets the list.
                    if (lastString.equals(title) && currentPage != 0) {
                        Log.d("ZWC", "标题不为空"+currentPage);
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pageBean.getRecordSet().addAll(page.getRecordSet());
                        pageBean.setCurrentPage(page.getCurrentPage());
                        pageBean.setTotalPages(page.getTotalPages());
                    }else {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pageBean = page;
                    }
                    lastString = title;
                    searchListView.showList(pageBean.getRecordSet());
                }
            }

            @Override
            public void onError(Object error) {
                searchListView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                searchListView.showAcountFailure();
            }
        });
    }
}
