package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ty.api.bean.OfficialAccountsListInfo;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * The accounts of one official-account category: head icon and user name, in the same row
 * layout as a group's members.
 */
public class OfficialAccountsListAdapter extends CommonAdapter<OfficialAccountsListInfo> {

    public OfficialAccountsListAdapter(Context context, List<OfficialAccountsListInfo> accounts) {
        super(context, accounts, R.layout.group_list_item);
    }

    @Override
    public void convert(ViewHolder helper, OfficialAccountsListInfo account) {
        ((TextView) helper.getView(R.id.group_list_item_tv)).setText(account.getUserName());
        helper.setHeadIcon(R.id.group_list_item_iv, account.getHeaderIcon());
    }
}
