/*
 * Declares sending comment data as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface CommentPresenter {
    public void sendCommentData(Map<String, String> data);
}
