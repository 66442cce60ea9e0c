/*
 * Declares paged user search by xdd id, with pull-up and pull-down refresh.
 */
package com.ty.xdd.chat.presenter;

public interface FindUserPresenter {
    public void findUser(String xddId, int currentPage);

    public void pullUpToRefresh(String xddId, int currentPage);

    public void pullDownToRefresh(String xddId, int currentPage);


}
