/*
 * Asks the shared API singleton for a group's details and for the group's latest sign-in, and
 * routes each asynchronous result to the FindGroupInfoView given to the constructor. Both requests
 * use the same three-way callback: success hands data to the view, an error goes to
 * showFindUserPageByTeamIdError, and an account failure goes to showAccountFailure. The view
 * reference is the only state, so the two requests can be made in any order.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.Constant;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindGroupInfoView;
import com.ty.xdd.chat.presenter.FindGroupInfoPresenter;

public class FindGroupInfoPresenterImpl implements FindGroupInfoPresenter {

    private FindGroupInfoView findGroupInfoView;

    public FindGroupInfoPresenterImpl(FindGroupInfoView findGroupInfoView) {
        this.findGroupInfoView = findGroupInfoView;
    }

    @Override
    public void findGroupInfo(String emId) {
        API.getInstance().findGroupInfo(emId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // A null success payload is dropped, so the view gets no call at all in that case.
                if (object != null) {
                    GroupInfoBean groupBean = (GroupInfoBean) object;
                    findGroupInfoView.showGroupInfo(groupBean);
                }

            }

            @Override
            public void onError(Object data) {
                findGroupInfoView.showFindUserPageByTeamIdError(data);
            }

            @Override
            public void onAccountFailure() {
                findGroupInfoView.showAccountFailure();
            }
        });
    }

    @Override
    public void findLastSign(String groupId) {
        API.getInstance().findLastSignInByTeamId(groupId, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // A null payload still reaches the view, as showSignIn(null), so the view can
                // clear the sign-in entry.
                if (object == null) {
                    findGroupInfoView.showSignIn(null);
                    return;
                }

                // The sign-in id becomes the signId query value of a page under
                // Constant.HTTP_IMGHOST. For a payload of 42 the view gets that host followed by
                // xdd/pages/h5/sign_in.html?signId=42.
                findGroupInfoView.showSignIn(Constant.HTTP_IMGHOST + "xdd/pages/h5/sign_in.html?signId=" + object);
            }

            @Override
            public void onError(Object data) {
                findGroupInfoView.showFindUserPageByTeamIdError(data);
            }

            @Override
            public void onAccountFailure() {
                findGroupInfoView.showAccountFailure();
            }
        });
    }
}
