/*
 * Declares a no-argument request for the start image.
 */
package com.ty.xdd.chat.presenter;

public interface IFindImagePresenter {

    public void FindImage();
}
