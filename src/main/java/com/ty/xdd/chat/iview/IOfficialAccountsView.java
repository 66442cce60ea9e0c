/*
 * One callback with the same name as in IOfficialAccountsListView, but taking OfficialAccountsInfo
 * items.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.OfficialAccountsInfo;

import java.util.List;

public interface IOfficialAccountsView {
    public void showOfficialAccountsList(List<OfficialAccountsInfo> code);
}
