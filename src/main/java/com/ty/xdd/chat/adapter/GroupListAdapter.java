package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ty.api.ConstantString;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Members of a group, given by their xdd ids: each row shows the cached head icon and the cached
 * alias, or the xdd id when no alias is known. The list is kept by reference.
 */
public class GroupListAdapter extends CommonAdapter<String> {

    public GroupListAdapter(List<String> members, Context context) {
        super(context, members, R.layout.group_list_item);
    }

    @Override
    public void convert(ViewHolder helper, String xddId) {
        String name = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + xddId);
        ((TextView) helper.getView(R.id.group_list_item_tv)).setText(TextUtils.isEmpty(name) ? xddId : name);
        helper.setHeadIcon(R.id.group_list_item_iv, SharedPreUtils.getNoIPHeadIconByXddId(xddId));
    }
}
