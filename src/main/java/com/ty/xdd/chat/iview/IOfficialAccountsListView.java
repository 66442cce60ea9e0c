/*
 * Declares a single callback that receives a List of OfficialAccountsListInfo items.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.OfficialAccountsListInfo;

import java.util.List;

public interface IOfficialAccountsListView {
    public void showOfficialAccountsList(List<OfficialAccountsListInfo> code);
}
