/*
 * Asks the API to delete one friend, identified by user id, and reports the outcome to the view as
 * success with the returned object, an account failure, or an error payload. The presenter holds
 * only the view reference.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.RemoveFriendView;
import com.ty.xdd.chat.presenter.RemoveFriendPresenter;

public class RemoveFriendPresenterImpl implements RemoveFriendPresenter {

    private RemoveFriendView removeFriendView;

    public RemoveFriendPresenterImpl(RemoveFriendView removeFriendView){
        this.removeFriendView = removeFriendView;
    }

    @Override
    public void deleteFriend(String fUserId) {
        // The id is passed on as given; it is not checked for null or empty.
        API.getInstance().deleteFriend(fUserId, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                removeFriendView.showsuccess(obj);
            }

            @Override
            public void onAccountFailure() {
                removeFriendView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                removeFriendView.showError(obj);
            }
        });
    }
}
