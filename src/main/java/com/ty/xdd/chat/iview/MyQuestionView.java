/*
 * Callbacks for a List of QuestionBean through showsuccess, two showError forms, showEndModel and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.QuestionBean;

import java.util.List;

public interface MyQuestionView {

    void showError(Object code);

    void showsuccess(List<QuestionBean> list);

    void showEndModel();

    void showError();

    void showAcountFailure();
}
