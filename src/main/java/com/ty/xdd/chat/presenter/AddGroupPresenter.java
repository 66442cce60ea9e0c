/*
 * Declares creating a group from a string-to-string field map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AddGroupPresenter {
    public void addGroup(Map<String, String> data);
}
