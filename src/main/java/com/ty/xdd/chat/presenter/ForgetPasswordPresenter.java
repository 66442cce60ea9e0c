/*
 * Declares submitting a password reset as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ForgetPasswordPresenter {
    public void ForgetPassword(Map<String, String> data);
}
