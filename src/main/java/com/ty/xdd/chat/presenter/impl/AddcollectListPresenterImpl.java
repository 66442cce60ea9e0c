/*
 * Loads the paged list of collected items and shows the accumulated records in an
 * AddCollectListView. CollectList appends each response to the stored page, pullDownToRefresh
 * replaces it with whatever page is requested, and pullUpToRefresh uses the stored page's counters
 * to request the next page through CollectList. The stored page is shared across callbacks, so one
 * request must succeed before a pull-up can page.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.AddCollectListBean;
import com.ty.api.bean.PageBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AddCollectListView;
import com.ty.xdd.chat.presenter.AddCollectListPresenter;

/**
 * 我喜欢
 */

public class AddcollectListPresenterImpl implements AddCollectListPresenter {

    /**
     * Null until the first success; after that it is the base page whose record list keeps
     * growing.
     */
    private PageBean<AddCollectListBean> pageBean=null;
    private AddCollectListView addCollectListView;
    public AddcollectListPresenterImpl(AddCollectListView addCollectListView) {
        this.addCollectListView=addCollectListView;
    }
    @Override
    public void CollectList(int pageNumber) {
        API.getInstance().addCollectList(pageNumber, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<AddCollectListBean> page = (PageBean<AddCollectListBean>) result;
                // Later results are appended to the first page's record list, and the view always
                // receives the whole list; the counter moves to a page only once it has arrived.
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(page.getRecordSet());
                    pageBean.setCurrentPage(page.getCurrentPage());
                } else {
                    pageBean = page;
                }
                addCollectListView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object error) {
                addCollectListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                addCollectListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullDownToRefresh(int pageNumber) {
        // Unlike CollectList, this response replaces the stored page, so a pull-down with page 0
        // restarts the list.
        API.getInstance().addCollectList(pageNumber, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<AddCollectListBean> page = (PageBean<AddCollectListBean>) result;
                pageBean = page;
                addCollectListView.showList(pageBean.getRecordSet());
            }
            @Override
            public void onError(Object error) {
                addCollectListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                addCollectListView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullUpToRefresh(int pageNumber) {
        if (pageBean != null) {
            // Pages are zero-based: at current page 0 of 2 total, 1 < 2 requests page 1; at page
            // 1, 2 < 2 fails and the end state is shown.
            if (pageBean.getCurrentPage() + 1 < pageBean.getTotalPages()) {
                int current = pageBean.getCurrentPage() + 1;
                CollectList(current);
            } else {//已经为最后一页了
                addCollectListView.showEndModel();
            }
        } else {
            // Without a loaded page there is no counter to page from, so the no-argument error is
            // shown.
            addCollectListView.showError();
        }
    }
}
