/*
 * Asks the shared API to delete one collected item by its id and relays the reply to the view
 * given at construction; success, error and account failure each reach one view method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.DeleteCollectView;
import com.ty.xdd.chat.presenter.DeleteCollectPresenter;

public class DeleteCollectPresenterImpl implements DeleteCollectPresenter {
    private DeleteCollectView deleteCollectView;

    public DeleteCollectPresenterImpl(DeleteCollectView deleteCollectView) {
        this.deleteCollectView = deleteCollectView;
    }

    @Override
    public void deleteCollectData(String id) {
        // The id string is not checked here, so an empty or null id is passed on unchanged.
        API.getInstance().deleteCollect(id, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                deleteCollectView.showsuccess(object);
            }

            @Override
            public void onError(Object object) {
                deleteCollectView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                deleteCollectView.showAcountFailure();
            }
        });
    }
}
