package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ty.api.bean.VideoInfo;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Rows of video types: each row shows the type's name. The list is kept by reference, so the
 * caller changes it in place and then notifies.
 */
public class FragmentTrainListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<VideoInfo> typeList;

    public FragmentTrainListAdapter(Context context, List<VideoInfo> typeList) {
        inflater = LayoutInflater.from(context);
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView typeNameTxt;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_fragment_train_listview_item, parent, false);
            typeNameTxt = (TextView) convertView.findViewById(R.id.em_fragment_train_listview_item_tv);
            convertView.setTag(typeNameTxt);
        } else {
            typeNameTxt = (TextView) convertView.getTag();
        }
        typeNameTxt.setText(typeList.get(position).getTypeName());
        return convertView;
    }
}
