/*
 * Declares submitting an age change as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangUserInfoPresenter {
    public void changeUserAge(Map<String, String> user);
}
