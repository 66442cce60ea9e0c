/*
 * Two callbacks only: showHead with an Object result, and a no-argument showError.
 */
package com.ty.xdd.chat.iview;

public interface ChangeUserHeaderView {
    void showHead(Object bean);

    void showError();
}
