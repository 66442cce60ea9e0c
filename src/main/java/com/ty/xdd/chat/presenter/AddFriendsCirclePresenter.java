/*
 * Declares posting one entry built from a string-keyed map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AddFriendsCirclePresenter {
    public void addFriendCircle(Map<String, Object> data);
}
