/*
 * Declares sending a comment as a string-to-string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface AddCommentPresenter {
    public void AddComment(Map<String, String> data);
}
