/*
 * Declares paged comment loading for one video, with both refresh directions.
 */
package com.ty.xdd.chat.presenter;

public interface CommentListPresenter {
    public void getCommentList(int videoId, int currentPage);

    public void pullUpToRefresh(int videoId, int currentPage);

    public void pullDownToRefresh(int videoId, int currentPage);
}
