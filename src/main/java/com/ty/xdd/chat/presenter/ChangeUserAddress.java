/*
 * Declares submitting an address change as a string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeUserAddress {
    public void changeUserAddress(Map<String, String> user);
}
