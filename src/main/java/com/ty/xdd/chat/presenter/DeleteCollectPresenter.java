/*
 * Declares deleting one collect entry by its id.
 */
package com.ty.xdd.chat.presenter;

public interface DeleteCollectPresenter {
    public void deleteCollectData(String Id);
}
