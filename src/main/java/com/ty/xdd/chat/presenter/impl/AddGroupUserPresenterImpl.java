/*
 * Handles group membership requests and reports each outcome to an AddGroupUserView. addGroupUser
 * turns an array of IDs into one map per member, fills in each member's user ID from shared
 * preferences, and sends the whole list in a single request; the two remove methods pass an ID or
 * a parameter map on unchanged. All three send errors to the same showFindUserPageByTeamIdError
 * method.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.ConstantString;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.AddGroupUserView;
import com.ty.xdd.chat.presenter.AddGroupUserPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加群成员
 */

public class AddGroupUserPresenterImpl implements AddGroupUserPresenter {

    private AddGroupUserView addGroupUserView;

    public AddGroupUserPresenterImpl(AddGroupUserView addGroupUserView) {
        this.addGroupUserView = addGroupUserView;
    }
    @Override
    public void addGroupUser(String[] xdd, String emId) {
        // One map is built per entry of xdd, in array order; an empty array sends an empty list.
        List<Map<String, String>> mapList = new ArrayList<>();
        for (int i = 0; i < xdd.length; i++) {
            Map<String, String> userTeam = new HashMap<>();
            userTeam.put("xddId",xdd[i]);
            // The user ID is looked up under a key made of SPFRIENDID_BY_XDDID followed by the
            // member's ID, so it depends on that entry having been stored earlier.
            userTeam.put("userId", SharedPreUtils.getString(ConstantString.SPFRIENDID_BY_XDDID+xdd[i]));
            userTeam.put("emId",emId);
            mapList.add(userTeam);
        }
        API.getInstance().addGroupUser(mapList, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                addGroupUserView.showFindUserPageByTeamIdsuccess(result);
            }
            @Override
            public void onError(Object error) {
                addGroupUserView.showFindUserPageByTeamIdError(error);
            }

            @Override
            public void onAccountFailure() {
                addGroupUserView.showAcountFailure();
            }
        });
    }

    @Override
    public void removePrivateGroup(String emId) {
        API.getInstance().removePrivateGroup(emId, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns the result into text and gives "null" for a null result.
                addGroupUserView.showRemovePrivateGroup(String.valueOf(result));
            }

            @Override
            public void onError(Object error) {
                addGroupUserView.showFindUserPageByTeamIdError(error);
            }

            @Override
            public void onAccountFailure() {
                addGroupUserView.showAcountFailure();
            }
        });
    }

    @Override
    public void removePublicGroup(Map<String, String> params) {
        API.getInstance().removePublicGroup(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                addGroupUserView.showRemovePublicGroup(String.valueOf(result));
            }

            @Override
            public void onError(Object error) {
                // This is the same error method that addGroupUser uses, so the method alone does
                // not tell the view which request failed.
                addGroupUserView.showFindUserPageByTeamIdError(error);
            }

            @Override
            public void onAccountFailure() {
                addGroupUserView.showAcountFailure();
            }
        });
    }
}
