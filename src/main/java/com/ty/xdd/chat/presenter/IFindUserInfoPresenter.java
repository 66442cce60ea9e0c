/*
 * Declares fetching the signed-in user's profile or another user's profile.
 */
package com.ty.xdd.chat.presenter;

public interface IFindUserInfoPresenter {
    public void findUserById();

    public void findOhterUserById(String userId);
}
