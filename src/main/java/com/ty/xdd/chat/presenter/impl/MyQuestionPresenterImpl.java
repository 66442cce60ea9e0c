/*
 * Loads question records page by page from the API and keeps the pages already received in one
 * shared PageBean, so the view always gets the full list so far. findQuestionList fetches a given
 * page and appends it. pullDownReFresh fetches page 0 and replaces the stored bean. pullUpReFresh
 * reads the stored page counter and total to request the next page or report the end.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.PageBean;
import com.ty.api.bean.QuestionBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.MyQuestionView;
import com.ty.xdd.chat.presenter.MyQuestionPresenter;

public class MyQuestionPresenterImpl implements MyQuestionPresenter {
    private MyQuestionView myQuestionView;
    /**
     * Null until the first successful response; pullUpReFresh reads it to choose the next page.
     */
    private PageBean<QuestionBean> pageBean = null;

    public MyQuestionPresenterImpl(MyQuestionView myQuestionView) {
        this.myQuestionView = myQuestionView;
    }

    @Override
    public void findQuestionList(int currentPage) {
        API.getInstance().findQuestionList(currentPage, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // The first response is kept as it is. Later ones add their records to it and move
                // its counter to their page, so the view always gets the whole accumulated list.
                PageBean<QuestionBean> pb = (PageBean<QuestionBean>) obj;
                if (pageBean != null) { //若不是首次刷新，则直接添加。
                    pageBean.getRecordSet().addAll(pb.getRecordSet());
                    pageBean.setCurrentPage(pb.getCurrentPage());
                } else {
                    pageBean = pb;
                }
                myQuestionView.showsuccess(pageBean.getRecordSet());
            }

            @Override
            public void onAccountFailure() {
                myQuestionView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                myQuestionView.showError(obj);
            }
        });
    }

    @Override
    public void pullDownReFresh() {
        // Pages start at 0, and this result replaces the stored bean instead of being appended, so
        // records gathered before are dropped.
        API.getInstance().findQuestionList(0, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                pageBean = (PageBean<QuestionBean>) obj;
                myQuestionView.showsuccess(pageBean.getRecordSet());
            }

            @Override
            public void onAccountFailure() {
                myQuestionView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                myQuestionView.showError(obj);
            }
        });
    }

    @Override
    public void pullUpReFresh() {
        if (pageBean != null) {
            // Pages are zero-based: with 3 total pages and a current page of 1, page 2 is
            // requested, and at page 2 the test 3 < 3 fails so the end state is shown.
            if ((pageBean.getCurrentPage() + 1) < pageBean.getTotalPages()) { //加载第（pageBean.getCurrentPage() + 1）页
                // The counter moves forward when the page arrives, not when it is asked for.
                findQuestionList(pageBean.getCurrentPage() + 1);
            } else {
                myQuestionView.showEndModel();
            }
        } else {
            // Reached when no page has loaded yet; this uses the no-argument showError, unlike the
            // callbacks.
            myQuestionView.showError();
        }
    }
}
