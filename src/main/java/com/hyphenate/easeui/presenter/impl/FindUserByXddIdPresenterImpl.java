/*
 * Forwards a user lookup to the shared API singleton and routes each of its three callback
 * outcomes to the view given at construction. Both overloads send errors and account failures the
 * same way; only the success payload differs.
 */
package com.hyphenate.easeui.presenter.impl;

import com.hyphenate.easeui.iview.FindUserByXddIdView;
import com.hyphenate.easeui.presenter.FindUserByXddIdPresenter;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;

public class FindUserByXddIdPresenterImpl implements FindUserByXddIdPresenter{
    private FindUserByXddIdView findUserByXddIdView;

    /**
     * The view must be non-null, since every callback uses it without a check.
     */
    public FindUserByXddIdPresenterImpl(FindUserByXddIdView findUserByXddIdView) {
        this.findUserByXddIdView = findUserByXddIdView;
    }

    @Override
    public void FindUserByXddId(String xddId) {
        API.getInstance().findUserByXddId(xddId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                findUserByXddIdView.showSuccess(object);
            }

            @Override
            public void onError(Object object) {
                findUserByXddIdView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findUserByXddIdView.showAcountFailure();
            }
        });
    }

    @Override
    public void FindUserByXddId(String xddId, final Object holder) {
        API.getInstance().findUserByXddId(xddId, new APICallback() {
            @Override
            public void onSuccess(Object object) {

                // Success arrives as a two-element array, with the API result at index 0 and the
                // holder at index 1, so the view can tell which caller asked; errors carry no
                // holder.
                findUserByXddIdView.showSuccess(new Object[]{object, holder});
            }

            @Override
            public void onError(Object object) {
                findUserByXddIdView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findUserByXddIdView.showAcountFailure();
            }
        });
    }

}
