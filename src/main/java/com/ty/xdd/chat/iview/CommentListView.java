/*
 * Callbacks for a List of CommentListBean, two showError overloads, showEndModel and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.CommentListBean;

import java.util.List;

public interface CommentListView {
    void showList(List<CommentListBean> list);

    void showError();

    void showError(Object code);

    void showEndModel();

    void showAcountFailure();
}
