/*
 * Declares sending a praise as a string-to-string field map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AddPraisePresenter {
    public void AddPraise(Map<String, String> data);
}
