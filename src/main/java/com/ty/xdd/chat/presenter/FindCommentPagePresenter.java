/*
 * Declares fetching a comment page for an entry id.
 */
package com.ty.xdd.chat.presenter;

public interface FindCommentPagePresenter {
    public void FindCommentPage(String id);
}
