/*
 * Declares sending answer data as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AnswerPresenter {
    public void sendAnswerData(Map<String, String> data);
}
