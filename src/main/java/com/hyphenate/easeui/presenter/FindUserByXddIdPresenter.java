/*
 * Looks up a user by id, optionally handing a caller object back with the result.
 */
package com.hyphenate.easeui.presenter;

public interface FindUserByXddIdPresenter {
    public void FindUserByXddId(String xddId);

    public void FindUserByXddId(String xddId, final Object holder);

}
