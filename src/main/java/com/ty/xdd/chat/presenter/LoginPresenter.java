/*
 * Declares sending login fields as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface LoginPresenter {
    public void sendLoginState(Map<String,String> user);
}
