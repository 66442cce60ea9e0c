package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.CommentListBean;
import com.ty.api.bean.PageBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.CommentListView;
import com.ty.xdd.chat.presenter.CommentListPresenter;

/**
 * Presenter for a video's comment list. pageBean holds the pages loaded so far and is null until
 * the first load succeeds.
 */
public class CommentListPresenterImpl implements CommentListPresenter {
    private CommentListView commentListView;
    private PageBean<CommentListBean> pageBean = null;

    public CommentListPresenterImpl(CommentListView commentListView) {
        this.commentListView = commentListView;
    }

    /**
     * 获取评论列表
     *
     * @param videoId
     * @param currentPage
     */
    @Override
    public void getCommentList(int videoId, int currentPage) {
        API.getInstance().getCommentList(videoId, currentPage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                PageBean<CommentListBean> pageBean01 = (PageBean<CommentListBean>) object;
                // Later pages are appended to the first page's record set. The page fields kept
                // are the first PageBean's, except the counter, which moves to the page that
                // arrived.
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(pageBean01.getRecordSet());
                    pageBean.setCurrentPage(pageBean01.getCurrentPage());
                } else {
                    pageBean = pageBean01;
                }
                commentListView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object object) {
                commentListView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                commentListView.showAcountFailure();
            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param videoId
     * @param currentPage
     */
    @Override
    public void pullDownToRefresh(int videoId, int currentPage) {
        API.getInstance().getCommentList(videoId, currentPage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                PageBean<CommentListBean> pageBean01 = (PageBean<CommentListBean>) object;
                // Refresh drops all loaded pages and starts again from the returned page.
                pageBean = pageBean01;
                commentListView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object object) {
                commentListView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                commentListView.showAcountFailure();
            }
        });
    }

    /**
     * 上滑加载
     *
     * @param videoId
     * @param currentPage
     */
    @Override
    public void pullUpToRefresh(int videoId, int currentPage) {
        if (pageBean != null) {
            // Example: with currentPage 0 and totalPages 3, pages 1 and 2 load, and the next pull
            // shows the end.
            if (pageBean.getCurrentPage() + 1 < pageBean.getTotalPages()) {
                // The counter advances when the page arrives, so a failed page is asked for
                // again by the next pull.
                getCommentList(videoId, pageBean.getCurrentPage() + 1);
            } else {
                commentListView.showEndModel();
            }
        } else {
            // No page has loaded yet, so there is nothing to continue from.
            commentListView.showError();
        }
    }

}
