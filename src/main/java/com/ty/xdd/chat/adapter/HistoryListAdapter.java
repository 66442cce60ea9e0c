package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.bean.VideoInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos the user has watched, in the order the server sends them: title, date and cover.
 * The list starts empty and is replaced through setHistoryVideoList; the caller notifies
 * afterwards.
 */
public class HistoryListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoInfo> historyVideoList = new ArrayList<VideoInfo>();

    public HistoryListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<VideoInfo> getHistoryVideoList() {
        return historyVideoList;
    }

    public void setHistoryVideoList(List<VideoInfo> historyVideoList) {
        this.historyVideoList = historyVideoList;
    }

    @Override
    public int getCount() {
        return historyVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_list_item, parent, false);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.ptl_history_title);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.ptl_history_time);
            holder.coverIv = (ImageView) convertView.findViewById(R.id.ptl_history_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        VideoInfo video = historyVideoList.get(position);
        holder.titleTxt.setText(video.getTitle());
        holder.timeTxt.setText(video.getCreatedTime());
        String url = (Constant.HTTP_IMGHOST + video.getImagePath()).replace("\\", "/");
        ImageLoaderUtils.displayImage(context, url, holder.coverIv);
        return convertView;
    }

    private static class Holder {
        TextView titleTxt;
        TextView timeTxt;
        ImageView coverIv;
    }
}
