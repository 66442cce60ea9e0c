/*
 * Shows the title, description, creation date and view count of one video, fetched by id through a
 * presenter as soon as the view is inflated. showList fills the text views from the first element
 * of the result. showError shows a toast and closes the host activity when the message says the
 * video has been deleted. Two getters expose the displayed title and description text to callers.
 */
package com.ty.xdd.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ty.api.bean.VideoDetailsBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.TrainInfoView;
import com.ty.xdd.chat.presenter.VideoDataPresenter;
import com.ty.xdd.chat.presenter.impl.VideoDataPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 视频详情 简介
 */

public class FragmentSynopsis extends Fragment implements TrainInfoView {
    private View inflate;
    private TextView titleTxt;
    private TextView contentTxt;
    private TextView createtimeTxt;
    private TextView isReadTxt;
    private VideoDataPresenter videoDataPresenter;
    private int videoId;//视频id
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_synopsis, null);
        titleTxt = (TextView) inflate.findViewById(R.id.titleTxt2);
        contentTxt = (TextView) inflate.findViewById(R.id.contentTxt);
        createtimeTxt = (TextView) inflate.findViewById(R.id.createtimeTxt);
        isReadTxt = (TextView) inflate.findViewById(R.id.isReadTxt);
        videoId = getArguments().getInt("videoId");
        Log.d("LZP", "JIANJIE");
        videoDataPresenter = new VideoDataPresenterImpl(this);
        // The request starts only after the text views are looked up above, so showList can fill
        // them when the result arrives.
        videoDataPresenter.getVideoData(videoId);
        return inflate;
    }
    public String getTitleTxt() {
        String titleString = "";
        // Any exception, for example a call before onCreateView while titleTxt is still null,
        // gives "".
        try {
             titleString = titleTxt.getText().toString();
        } catch (Exception e) {
        }
        return titleString;
    }
    public String getContentTxt() {
        return contentTxt.getText().toString() == null ? "" : contentTxt.getText().toString();
    }
    /**
     * Formats epoch milliseconds as a year-month-day date in the device's default time zone; for
     * example, 86400000 gives 1970-01-02 in UTC.
     */
    public  String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    @Override
    public void showList(List<VideoDetailsBean> VideoDetailsList) {
        // Only the first entry is read, so the list must hold at least one element.
        String createdTime = VideoDetailsList.get(0).getCreatedTime();
        String  title = VideoDetailsList.get(0).getTitle();
        VideoDetailsList.get(0).getSubTitle();
        String MarkRead = VideoDetailsList.get(0).getMarkRead();
        String Discription = VideoDetailsList.get(0).getDiscription();
        titleTxt.setText(title);
        // createdTime must be a decimal string of epoch milliseconds, or Long.valueOf throws
        // NumberFormatException.
        createtimeTxt.setText(getDateToString(Long.valueOf(createdTime)));
        contentTxt.setText(Discription);
        // The literal text "null" in the data is shown as a count of 0.
        if("null".equals(MarkRead)) {
            isReadTxt.setText("0人看过");
        }else {
            isReadTxt.setText(MarkRead + "人看过");
        }
    }

    @Override
    public void showError(Object obj) {
        if(getActivity()!=null) {
            ToastUtils.show(getActivity(), obj.toString());
            // An exact match on the message meaning the video has been deleted closes the whole
            // host activity, not just this fragment.
            if("该视频已被删除".equals(obj.toString())){
                getActivity().finish();
            }
        }
    }

    @Override
    public void showAcountFailure() {
        //token重新登录
        IntentUtil.logout(getActivity());
    }
}
