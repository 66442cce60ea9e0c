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
 * Videos found by a search: title, date and cover. The list starts empty and is replaced
 * through setVideoList; the caller notifies afterwards.
 */
public class SearchListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();

    public SearchListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.searac_list_item, parent, false);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.search_item_tv_title);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.search_item_tv_time);
            holder.coverIv = (ImageView) convertView.findViewById(R.id.search_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        VideoInfo video = videoList.get(position);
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
