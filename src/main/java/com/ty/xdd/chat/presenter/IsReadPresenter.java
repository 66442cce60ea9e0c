/*
 * Declares reporting a read state for one data id.
 */
package com.ty.xdd.chat.presenter;

public interface IsReadPresenter {
    public void sendIsRead(int dataId);
}
