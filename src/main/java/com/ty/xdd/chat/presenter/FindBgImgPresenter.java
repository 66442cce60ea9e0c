/*
 * Declares fetching the background image for a user id.
 */
package com.ty.xdd.chat.presenter;

public interface FindBgImgPresenter {
    public void FindBgImg(String userId);
}
