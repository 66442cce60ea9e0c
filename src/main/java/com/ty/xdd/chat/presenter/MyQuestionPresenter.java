/*
 * Declares paged question loading and argument-free refresh calls.
 */
package com.ty.xdd.chat.presenter;

public interface MyQuestionPresenter {

    public void findQuestionList(int currentPage);

    public void pullUpReFresh();

    public void pullDownReFresh();
}
