package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.ConstantString;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Members of a group, given by their xdd ids: each row shows the cached head icon and the cached
 * alias, or the xdd id when no alias is known. The list is kept by reference.
 */
public class GroupListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> members;

    public GroupListAdapter(List<String> members, Context context) {
        this.members = members;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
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
        String xddId = members.get(position);
        String name = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + xddId);
        holder.nameTxt.setText(TextUtils.isEmpty(name) ? xddId : name);
        // Full URL of the cached head icon, or null when none is cached.
        String headIcon = SharedPreUtils.getHeadIconByXddId(xddId);
        if (headIcon == null) {
            holder.headImg.setImageResource(R.drawable.em_default_avatar);
        } else {
            ImageLoaderUtils.displayImage(context, headIcon.replace("\\", "/"), holder.headImg);
        }
        return convertView;
    }

    private static class Holder {
        TextView nameTxt;
        ImageView headImg;
    }
}
