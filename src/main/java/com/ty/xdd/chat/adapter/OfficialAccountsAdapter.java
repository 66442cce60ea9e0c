package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ty.api.bean.OfficialAccountsInfo;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Official-account categories, one name per row, in the same row layout as the video types.
 */
public class OfficialAccountsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OfficialAccountsInfo> accounts;

    /**
     * The handler is accepted for the caller's sake; the rows send nothing (the one caller
     * passes null).
     */
    public OfficialAccountsAdapter(Context context, List<OfficialAccountsInfo> accounts,
            Handler handler) {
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
        TextView nameTxt;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_fragment_train_listview_item, parent, false);
            nameTxt = (TextView) convertView.findViewById(R.id.em_fragment_train_listview_item_tv);
            convertView.setTag(nameTxt);
        } else {
            nameTxt = (TextView) convertView.getTag();
        }
        nameTxt.setText(accounts.get(position).getName());
        return convertView;
    }
}
