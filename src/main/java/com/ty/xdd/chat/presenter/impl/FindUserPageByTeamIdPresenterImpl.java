/*
 * Requests one page of a team's users through the API singleton and passes the response to the
 * FindUserPageByTeamIdView without change. The page size and the page number travel as strings,
 * exactly as the caller gives them. Success passes the untyped payload, error passes the error
 * payload, and an account failure calls showAcountFailure.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindUserPageByTeamIdView;
import com.ty.xdd.chat.presenter.FindUserPageByTeamIdPresenter;

public class FindUserPageByTeamIdPresenterImpl implements FindUserPageByTeamIdPresenter {

    private FindUserPageByTeamIdView findUserPageByTeamIdView;

    public FindUserPageByTeamIdPresenterImpl(FindUserPageByTeamIdView findUserPageByTeamIdView) {
        this.findUserPageByTeamIdView = findUserPageByTeamIdView;
    }

    @Override
    public void findUserPageByTeamId(String teamid , String pagesize , String currentpage) {
        API.getInstance().findUserPageByTeamId(teamid, pagesize, currentpage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The payload is not cast here, so the view decides how to read it.
                findUserPageByTeamIdView.showFindUserPageByTeamIdsuccess(object);
            }

            @Override
            public void onError(Object data) {
                findUserPageByTeamIdView.showFindUserPageByTeamIdError(data);
            }

            @Override
            public void onAccountFailure() {
                findUserPageByTeamIdView.showAcountFailure();
            }
        });
    }
}
