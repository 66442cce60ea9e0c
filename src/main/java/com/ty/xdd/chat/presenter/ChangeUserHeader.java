/*
 * Declares submitting a header image change as a string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeUserHeader {
    public void changeUserHeader(Map<String, String> user);
}
