/*
 * Loads official accounts for the role id held in OfficialAccountsListActivity.id. For each
 * returned account it caches, in SharedPreUtils, the links between its user id and its xdd id plus
 * its header icon, and then shows the records. The presenter is itself the APICallback handed to
 * the API, so the response arrives in its own onSuccess. pageSize and currentPage are not changed
 * here, so each call asks for page 0 of ten records.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.ConstantString;
import com.ty.api.bean.OfficialAccountsListBean;
import com.ty.api.bean.OfficialAccountsListInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.IOfficialAccountsListView;
import com.ty.xdd.chat.presenter.IOfficialAccountsListPresent;
import com.ty.xdd.chat.ui.OfficialAccountsListActivity;

public class IOfficialAccountsListPresentImpl implements IOfficialAccountsListPresent, APICallback {

    private int pageSize = 10;
    private int currentPage = 0;
    public static int totalSize;
    OfficialAccountsListBean<OfficialAccountsListInfo> accountsBean = new OfficialAccountsListBean<OfficialAccountsListInfo>();
    IOfficialAccountsListView accountsView;
    API api;

    public IOfficialAccountsListPresentImpl(IOfficialAccountsListView iOfficialAccountsListView) {
        this.accountsView = iOfficialAccountsListView;
        api = API.getInstance();
    }

    @Override
    public void getOfficialAccountsList() {
        // The role id is read from the activity's static field at call time, so that field must be
        // set before this runs.
        api.getUserListFromRoleId(pageSize, OfficialAccountsListActivity.id, currentPage, this);
    }

    @Override
    public void onSuccess(Object data) {
        accountsBean = (OfficialAccountsListBean<OfficialAccountsListInfo>) data;
        // Each account is cached both ways. SPFRIENDID_BY_XDDID plus the xdd id maps to the user
        // id, and SP_XDDIDID_BY_USERID plus the user id maps to the xdd id. The icon is stored
        // under both ids.
        for (OfficialAccountsListInfo info : accountsBean.getRecordSet()) {
            SharedPreUtils.putString(ConstantString.SPFRIENDID_BY_XDDID + info.getXddId(), info.getId() + "");
            SharedPreUtils.putString(ConstantString.SP_XDDIDID_BY_USERID + info.getId(), info.getXddId() + "");
            SharedPreUtils.setHeadIconByUserId(info.getId() + "", info.getHeaderIcon());
            SharedPreUtils.setHeadIconByXddId(info.getXddId(), info.getHeaderIcon());
        }
        accountsView.showOfficialAccountsList(accountsBean.getRecordSet());
    }

    @Override
    public void onError(Object data) {

    }

    @Override
    public void onAccountFailure() {

    }
}
