/*
 * Searches users by name page by page through the API singleton. The pages fetched so far are kept
 * in one PageBean, and its record set is shown by the FindUserView. findUser appends a response to
 * the held PageBean, while pullDownToRefresh replaces it. pullUpToRefresh requests the page after
 * the held current page through findUser. pullUpToRefresh needs an earlier successful findUser or
 * pullDownToRefresh; until then it reports an error.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.FindUserBean;
import com.ty.api.bean.PageBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindUserView;
import com.ty.xdd.chat.presenter.FindUserPresenter;

import java.util.ArrayList;
import java.util.List;

public class FindUserPresenterImpl implements FindUserPresenter {
    private FindUserView findUserView;
    private List<FindUserBean> findUserBeanList = new ArrayList<FindUserBean>();
    /**
     * Holds the pages gathered so far; it stays null until the first successful response.
     */
    private PageBean<FindUserBean> pageBean = null;
    public FindUserPresenterImpl(FindUserView findUserView) {
        this.findUserView = findUserView;

    }

    @Override
    public void findUser(String userName, int currentPage) {
        API.getInstance().findUser(userName, currentPage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                PageBean<FindUserBean> pagebean = (PageBean<FindUserBean>) object;
                // Appending example: with 20 records held and a 20-record response for page 1, the
                // view then gets 40 records and currentPage becomes 1.
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(pagebean.getRecordSet());
                    pageBean.setCurrentPage(pagebean.getCurrentPage());
                } else {
                    pageBean = pagebean;
                }
                findUserView.showList(pageBean.getRecordSet());

            }

            @Override
            public void onError(Object data) {
                findUserView.showError();
            }
            @Override
            public void onAccountFailure() {
                findUserView.showAcountFailure();
            }
        });

    }

    @Override
    public void pullDownToRefresh(String userName, int currentPage) {

        API.getInstance().findUser(userName, currentPage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                PageBean<FindUserBean> pagebean = (PageBean<FindUserBean>) object;
                // Drops the gathered records, so the list starts again from this response alone.
                pageBean = pagebean;
                findUserView.showList(pageBean.getRecordSet());

            }

            @Override
            public void onError(Object data) {
                findUserView.showError();
            }

            @Override
            public void onAccountFailure() {
                findUserView.showAcountFailure();
            }
        });
    }

    @Override
    public void pullUpToRefresh(String userName, int currentPage) {
        if (pageBean != null) {
            // The test treats totalPages minus one as the last page. With currentPage 2 and
            // totalPages 4, page 3 is requested; with currentPage 3, showEndModel is called. The
            // next page is taken from the held PageBean, not from the currentPage argument.
            if (pageBean.getCurrentPage() + 1 < pageBean.getTotalPages()) {
                findUser(userName, pageBean.getCurrentPage() + 1);
            } else {
                findUserView.showEndModel();
            }
        } else {
            // With no page held there is nothing to advance from, so the error view is shown.
            findUserView.showError();
        }
    }
}
