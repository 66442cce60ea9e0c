/*
 * Asks the shared API to delete one friends-circle post by id and reports back to the view set at
 * construction. Success goes to a delete-specific view method, while errors and account failures
 * go to the generic ones.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.DeleteFriendsCircleView;
import com.ty.xdd.chat.presenter.DeleteFriendsCirclePresenter;

public class DeleteFriendsCirclePresenterImpl implements DeleteFriendsCirclePresenter {
    private DeleteFriendsCircleView deleteFriendsCircleView;

    public DeleteFriendsCirclePresenterImpl(DeleteFriendsCircleView deleteFriendsCircleView) {
        this.deleteFriendsCircleView = deleteFriendsCircleView;
    }

    @Override
    public void deleteFriendsCircle(String id) {
        // The call returns at once, and the view learns the outcome only when the callback fires.
        API.getInstance().deleteFriendsCircle(id, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                deleteFriendsCircleView.showDeleteFriendsCircleSuccess(object);
            }

            @Override
            public void onError(Object object) {
                deleteFriendsCircleView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                deleteFriendsCircleView.showAcountFailure();
            }
        });
    }
}
