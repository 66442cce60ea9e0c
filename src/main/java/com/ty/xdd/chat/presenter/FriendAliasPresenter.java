/*
 * Declares setting a friend's alias by id.
 */
package com.ty.xdd.chat.presenter;

public interface FriendAliasPresenter {
    public void setFriendAlias(String id, String friendAlias);
}
