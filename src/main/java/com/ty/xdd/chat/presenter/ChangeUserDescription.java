/*
 * Declares submitting a description change as a string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeUserDescription {
    public void changUserDescription(Map<String, String> user);
}
