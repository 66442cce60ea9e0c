/*
 * Declares removing a praise from an entry by its id.
 */
package com.ty.xdd.chat.presenter;

public interface CancelPraisePresenter {
    public void cancelPraise(String friendCircleId);
}
