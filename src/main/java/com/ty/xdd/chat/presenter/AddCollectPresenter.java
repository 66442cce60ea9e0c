/*
 * Declares submitting one map of data to add a collect entry.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AddCollectPresenter {
    public void addCollectData(Map<String, Object> data);
}
