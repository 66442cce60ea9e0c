/*
 * Declares removing one comment, identified by entry id and comment id.
 */
package com.ty.xdd.chat.presenter;

public interface CancelCommentPresenter {
    public void cancelComment(String friendsCircleId, String id);
}
