/*
 * Loads pages of official accounts through the API singleton and shows each page's records through
 * the IOfficialAccountsView. The presenter acts as its own APICallback. currentPage starts at 0
 * and goes up by one after each successful response, so successive getOfficialAccountsList calls
 * move forward ten records at a time.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.bean.OfficialAccountsBean;
import com.ty.api.bean.OfficialAccountsInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.IOfficialAccountsView;
import com.ty.xdd.chat.presenter.IOfficialAccountsPresent;

public class IOfficialAccountsPresentImpl implements IOfficialAccountsPresent, APICallback {

    private int pageSize = 10;
    private int currentPage = 0;
    public static  int totalSize;
    OfficialAccountsBean<OfficialAccountsInfo> accountsBean = new OfficialAccountsBean<OfficialAccountsInfo>();
    IOfficialAccountsView accountsView;
    API api;

    public IOfficialAccountsPresentImpl(IOfficialAccountsView iOfficialAccountsView) {
        this.accountsView = iOfficialAccountsView;
        api = API.getInstance();
    }

    @Override
    public void getOfficialAccountsList() {
        api.getUserList(pageSize, currentPage,this);
    }

    @Override
    public void onSuccess(Object data) {
        accountsBean =  (OfficialAccountsBean<OfficialAccountsInfo>)data;
        // The page counter moves only after a reply arrives. Two calls made before the first reply
        // therefore request the same page twice.
        currentPage++;

        accountsView.showOfficialAccountsList(accountsBean.getRecordSet());
    }

    @Override
    public void onError(Object data) {
    }
    @Override
    public void onAccountFailure() {
    }


}
