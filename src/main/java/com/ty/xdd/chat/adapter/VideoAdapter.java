package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.bean.VideoInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Videos of one type: title, date and cover, in the same row layout as the training list.
 */
public class VideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoInfo> videoList;

    public VideoAdapter(Context context, List<VideoInfo> videoList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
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
            convertView = inflater.inflate(R.layout.em_fragment_train_item, parent, false);
            holder = new Holder();
            holder.videoTitle = (TextView) convertView.findViewById(R.id.ptl_tv);
            holder.videoTime = (TextView) convertView.findViewById(R.id.ptl_time);
            holder.videoIv = (ImageView) convertView.findViewById(R.id.ptl_iv);
            holder.trainListShow = (LinearLayout) convertView.findViewById(R.id.train_list_show);
            holder.tvNotData = (TextView) convertView.findViewById(R.id.train_not_data);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvNotData.setVisibility(View.GONE);
        holder.trainListShow.setVisibility(View.VISIBLE);
        VideoInfo video = videoList.get(position);
        holder.videoTitle.setText(video.getTitle());
        holder.videoTime.setText(video.getCreatedTime());
        String url = (Constant.HTTP_IMGHOST + video.getImagePath()).replace("\\", "/");
        ImageLoaderUtils.displayImage(context, url, holder.videoIv);
        return convertView;
    }

    private static class Holder {
        TextView videoTitle;
        TextView videoTime;
        ImageView videoIv;
        LinearLayout trainListShow;
        TextView tvNotData;
    }
}
