/*
 * Declares fetching a praise page for an entry id.
 */
package com.ty.xdd.chat.presenter;

public interface FindPraisePagePresenter {
    public void FindPraisePage(String id);
}
