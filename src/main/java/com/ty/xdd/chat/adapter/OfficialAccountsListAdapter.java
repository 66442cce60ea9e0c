package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.bean.OfficialAccountsListInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * The accounts of one official-account category: head icon and user name, in the same row
 * layout as a group's members.
 */
public class OfficialAccountsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OfficialAccountsListInfo> accounts;

    public OfficialAccountsListAdapter(Context context, List<OfficialAccountsListInfo> accounts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_list_item, parent, false);
            holder = new Holder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.group_list_item_tv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.group_list_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OfficialAccountsListInfo account = accounts.get(position);
        holder.nameTxt.setText(account.getUserName());
        String headIcon = account.getHeaderIcon();
        if (TextUtils.isEmpty(headIcon) || "null".equals(headIcon)) {
            holder.headImg.setImageResource(R.drawable.em_default_avatar);
        } else {
            ImageLoaderUtils.displayImage(context, (Constant.HTTP_IMGHOST + headIcon).replace("\\", "/"),
                    holder.headImg);
        }
        return convertView;
    }

    private static class Holder {
        TextView nameTxt;
        ImageView headImg;
    }
}
