/*
 * Requests the praise list for one friends-circle post through the API singleton and forwards the
 * outcome to the FindPraisePageView. The view gets the raw List on success, the error payload on
 * failure, and a separate call on account failure. Only the view reference is kept.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindPraisePageView;
import com.ty.xdd.chat.presenter.FindPraisePagePresenter;

import java.util.List;

public class FindPraisePagePresenterImpl implements FindPraisePagePresenter {
    private FindPraisePageView findPraisePageView;

    public FindPraisePagePresenterImpl(FindPraisePageView findPraisePageView) {
        this.findPraisePageView = findPraisePageView;
    }

    @Override
    public void FindPraisePage(String friendsCircleId) {
        API.getInstance().findPraisePage(friendsCircleId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The payload is passed on as a raw List, with no null check or element cast here.
                findPraisePageView.showList((List) object);
            }

            @Override
            public void onError(Object data) {
                findPraisePageView.showError(data);
            }

            @Override
            public void onAccountFailure() {
                findPraisePageView.showAcountFailure();
            }
        });
    }
}
