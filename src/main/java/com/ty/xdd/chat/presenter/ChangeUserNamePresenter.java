/*
 * Declares submitting a name change as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeUserNamePresenter {
    public void changeUserName(Map<String, String> data);
}
