/*
 * Loads a video's answer list page by page and shows the accumulated records in an AnswerListView.
 * getAnswerList appends each response to the stored page, pullDownToRefresh replaces it with the
 * requested page, and pullUpToRefresh reads the stored counters to request the next page of the
 * same video through getAnswerList. The stored page is shared across callbacks and holds answers
 * for whichever video was loaded, so switching to another video needs a pull-down first.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.AnswerListBean;
import com.ty.api.bean.PageBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AnswerListView;
import com.ty.xdd.chat.presenter.AnswerListPresenter;

/**
 * 问答列表
 */

public class AnswerListPresenterImpl implements AnswerListPresenter {


    private AnswerListView answerListView;
    /**
     * Null until the first success; after that it is the base page whose records grow with each
     * appended page.
     */
    private PageBean<AnswerListBean> pageBean=null;


    public AnswerListPresenterImpl(AnswerListView answerListView) {

        this.answerListView=answerListView;
    }

    @Override//答题列表
    public void getAnswerList(int videoId, int pageNumber) {
        API.getInstance().getAnswerList(videoId, pageNumber,  new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<AnswerListBean> page = (PageBean<AnswerListBean>) result;
                // Later results are appended to the first page's records, and the view always
                // receives the full list; the counter moves to a page only once it has arrived.
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(page.getRecordSet());
                    pageBean.setCurrentPage(page.getCurrentPage());
                } else {
                    pageBean = page;
                }
                answerListView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object error) {

                answerListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
               answerListView.showAcountFailure();

            }
        });

    }

    @Override
    public void pullDownToRefresh( int videoId,int pageNumber) {
        // The response replaces the stored page, so records appended from earlier pages are
        // discarded.
        API.getInstance().getAnswerList(videoId, pageNumber, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                PageBean<AnswerListBean> page = (PageBean<AnswerListBean>) result;
                pageBean = page;
                answerListView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object error) {

                answerListView.showError(error);

            }

            @Override
            public void onAccountFailure() {
                answerListView.showAcountFailure();

            }
        });
    }

    @Override
    public void pullUpToRefresh(int videoId, int pageNumber) {
        if (pageBean != null) {
            // Zero-based pages: at page 0 of 1 total page, 1 < 1 fails and the end state shows; at
            // page 0 of 3, page 1 is requested.
            if (pageBean.getCurrentPage()+1 < pageBean.getTotalPages()) {
                int current = pageBean.getCurrentPage()+1;
                getAnswerList(videoId, current);
            } else {//已经为最后一页了
                answerListView.showEndModel();
            }
        } else {
            answerListView.showError();
        }

    }
}
