/*
 * Callbacks for a List of AnswerListBean, showError with or without a code, showEndModel and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.AnswerListBean;

import java.util.List;

public interface AnswerListView {
    void showList(List<AnswerListBean> list);

    void showError(Object code);

    void showError();

    void showEndModel();

    void showAcountFailure();
}
