/*
 * Shows the comment list for one video in a pull-to-refresh list, reading the video id from the
 * fragment arguments. The adapter is bound once to commentList in onCreateView. showList then
 * swaps the contents of that same list, so notifying the adapter is enough to redraw. Each onStart
 * triggers a pull-down load, and both pull directions call the presenter with the video id and
 * currentPage, which stays 0 here. Every presenter callback ends the pull indicator, so the list
 * can be pulled again.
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
import com.ty.api.bean.CommentListBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.CommentListAdapter;
import com.ty.xdd.chat.iview.CommentListView;
import com.ty.xdd.chat.presenter.CommentListPresenter;
import com.ty.xdd.chat.presenter.impl.CommentListPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情 评论
 */

public class FragmentComment extends Fragment implements CommentListView {

    private CommentListPresenter commentListPresenter;
    private CommentListAdapter commentListAdapter;
    private int videoId;//视频id
    private int currentPage = 0;
    private PullToRefreshListView ptl_listview;
    private List<CommentListBean> commentList = new ArrayList<>();
    private boolean isDownRefresh = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_comment, null);
        ptl_listview = (PullToRefreshListView) inflate.findViewById(R.id.pull_to_fresh_listview);
        ptl_listview.setOnItemClickListener(new ptl_item_onclick());
        // Both pull directions are on, with the custom labels applied only to the pull-up (end)
        // loading layout.
        ptl_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ptl_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        ptl_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        ptl_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Requires an arguments Bundle; a missing "videoId" key yields 0 from Bundle.getInt.
        videoId = getArguments().getInt("videoId");
        currentPage = 0;
        Log.d("LZP", "PINGLUN");
        commentListPresenter = new CommentListPresenterImpl(this);
        ptl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isDownRefresh = true;
                //下拉刷新
                commentListPresenter.pullDownToRefresh(videoId,currentPage);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载
                commentListPresenter.pullUpToRefresh(videoId,currentPage);
            }
        });
        // The adapter keeps a reference to commentList, so that list must be updated in place
        // rather than replaced.
        commentListAdapter = new CommentListAdapter(getActivity(),commentList);
        ptl_listview.setAdapter(commentListAdapter);
        return inflate;
    }

    @Override
    public void showError(Object obj) {
        // The message is dropped when obj is null or the fragment is detached, since getActivity()
        // is then null. The pull ends either way, so the user can pull again.
        if(obj!=null) {
            if(getActivity()!=null) {
                ToastUtils.show(getActivity(), obj.toString());
            }
        }
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void onStart() {
        // Runs on every start, including a return from the background, so the comments are
        // reloaded each time the fragment becomes visible again.
        commentListPresenter.pullDownToRefresh(videoId,currentPage);
        super.onStart();
    }

    @Override
    public void showList(List<CommentListBean> list) {
        // Clearing and then adding keeps the adapter's list reference intact. An empty result
        // empties the list on screen.
        commentList.clear();
        commentList.addAll(list);
        if(commentListAdapter!=null){
            commentListAdapter.notifyDataSetChanged();
        }
        ptl_listview.onRefreshComplete();
        isDownRefresh = false;
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(getActivity());
    }

    @Override
    public void showError() {
        // Network failure callback; the pull ends so the user can retry.
        Toast.makeText(getActivity(),getResources().getString(R.string.no_network),Toast.LENGTH_LONG).show();
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void showEndModel() {
        // The toast appears at once, while the indicator stays for a further second before the
        // pull is ended.
        Toast.makeText(getActivity(), getResources().getString(R.string.release_last), Toast.LENGTH_SHORT).show();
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
