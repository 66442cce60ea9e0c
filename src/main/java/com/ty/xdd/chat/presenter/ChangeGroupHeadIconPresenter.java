/*
 * Declares changing a group icon from a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeGroupHeadIconPresenter {
    public void changGroupHeadIcon(Map<String, String> data);
}
