/*
 * Shows the answer list for one video in a pull-to-refresh list, with the video id taken from the
 * fragment arguments. The adapter is bound once to answerList, and showList refills that same list
 * in place before notifying the adapter. A pull-down load runs on every onStart and on each
 * pull-down, and pull-up asks the presenter for more. Both directions pass currentPage, which
 * stays 0 here. Each presenter callback ends the pull indicator so the user can pull again.
 */
package com.ty.xdd.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.AnswerListBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.AnswerListAdapter;
import com.ty.xdd.chat.iview.AnswerListView;
import com.ty.xdd.chat.presenter.AnswerListPresenter;
import com.ty.xdd.chat.presenter.impl.AnswerListPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情 问题
 */

public class FragmentProblem extends Fragment implements AnswerListView {
    private AnswerListPresenter answerListPresenter;
    private AnswerListAdapter answerListAdapter;
    private PullToRefreshListView ptl_listview;
    private int videoId;//视频id
    private int currentPage ;
    private boolean isDownRefresh = false;
    private List<AnswerListBean> answerList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_problem,null);
        ptl_listview = (PullToRefreshListView) inflate.findViewById(R.id.pull_to_fresh_listview);
        ptl_listview.setOnItemClickListener(new ptl_item_onclick());
        ptl_listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The custom labels go only on the end (pull-up) loading layout, since the proxy is
        // requested with includeStart false and includeEnd true.
        ptl_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        ptl_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        ptl_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Reset on each view creation and not changed anywhere else in this class, so every
        // request passes page 0.
        currentPage = 0;
        // Requires an arguments Bundle; if the "videoId" key is absent, Bundle.getInt returns 0.
        videoId = getArguments().getInt("videoId");
        answerListPresenter = new AnswerListPresenterImpl(this);
        Log.d("LZP", "TIWEN");
        ptl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                answerListPresenter.pullDownToRefresh(videoId, currentPage);
                isDownRefresh = true;
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                answerListPresenter.pullUpToRefresh(videoId,currentPage);
            }
        });
        // The adapter holds answerList itself, so showList must change that list's contents rather
        // than assign a new one.
        answerListAdapter = new AnswerListAdapter(getActivity(),answerList);
        ptl_listview.setAdapter(answerListAdapter);
        return inflate;
    }
    @Override
    public void showError(Object obj) {
        // Any exception from a null obj or a detached fragment is logged and not thrown. The pull
        // ends either way, so the user can pull again.
        try {
        ToastUtils.show(getActivity(), obj.toString());
        }catch (Exception e){
            Log.d("LZP", "DUIXIANG"+e);
        }
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void onStart() {
        // Reloads every time the fragment starts, not only on first display.
        answerListPresenter.pullDownToRefresh(videoId, currentPage);
        super.onStart();
    }

    @Override
    public void showList(List<AnswerListBean> list) {
        // Clear then addAll keeps the list reference the adapter uses. An empty result leaves the
        // list empty on screen.
        answerList.clear();
        answerList.addAll(list);
        if(answerListAdapter != null){
            answerListAdapter.notifyDataSetChanged();
        }
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(getActivity());
    }

    @Override
    public void showError() {
        // Network failure callback; ending the refresh lets the user pull again.
        Toast.makeText(getActivity(),"暂时无网络，请上拉刷新",Toast.LENGTH_LONG).show();
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void showEndModel() {
        // The toast shows right away, and the pull indicator ends one second later.
        Toast.makeText(getActivity(),"暂无更多数据",Toast.LENGTH_LONG).show();
        ptl_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptl_listview.onRefreshComplete();
            }
        }, 1000);
    }


    public class ptl_item_onclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    }

}
