/*
 * Shows a pull-to-refresh list of training videos loaded through TrainVideoPresenter, with a
 * banner that appears while the chat client is disconnected. The presenter reports back through
 * the TrainListView methods, which hand the list to the adapter and end the refresh animation.
 * Connection events from EMClient are turned into handler messages so the banner and reloads are
 * handled by the handler's looper rather than on the listener's thread. The type field is shared:
 * the action sheet sets it and every presenter load passes it. init must run before any presenter
 * call, because it builds the presenter, adapter and views.
 */
package com.ty.xdd.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.ty.api.bean.VideoInfo;
import com.ty.api.utils.ConnectNetwork;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.TrainListAdapter;
import com.ty.xdd.chat.iview.TrainListView;
import com.ty.xdd.chat.myactivity.SearchActivity;
import com.ty.xdd.chat.presenter.TrainVideoPresenter;
import com.ty.xdd.chat.utils.ActionSheet;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainListFragment extends Fragment implements TrainListView, ActionSheet.MenuItemClickListener, View.OnClickListener {

    private PullToRefreshListView videoListView;
    private TextView etSearch;
    private RelativeLayout rlHistory;
    private TrainListAdapter trainListAdapter;
    private TrainVideoPresenter trainVideoPresenter;
    /**
     * Category passed to every presenter load; it starts empty, and the action sheet sets it to
     * "2" or "1".
     */
    private String type = "";
    private RelativeLayout selectType;
    /**
     * Holds the last list given to showList; the connected message checks it before reloading.
     */
    private List<VideoInfo> videoList = new ArrayList<>();
    private LinearLayout rlNotServer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_train, container, false);
        init(view);
        // The initial load works only because init has already created trainVideoPresenter; the
        // first argument is 0 and the category is the current type.
        trainVideoPresenter.findVideoListByUserId(0, type);
        videoListView.setOnItemClickListener(new ptlItemOnclick());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered unless the fragment is restored from a saved state flagged as
        // a conflict, so a conflicted session does not resume listening.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
            if (ConnectNetwork.isNetworkAvailable(getActivity())) {
                onConnectionConnected();
            } else {
                onConnectionDisconnected();
            }
            EMClient.getInstance().addConnectionListener(connectionListener);
        }
    }

    protected void onConnectionConnected() {
        rlNotServer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        rlNotServer.setVisibility(View.VISIBLE);
    }

    /**
     * Message codes: 0 shows the disconnected banner, 1 hides it, and 3 runs a pull-down reload
     * with the current type; other codes are ignored.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    // The reload runs only when videoList is null; it starts as an empty list and
                    // changes only through showList.
                    if (videoList == null) {
                        refresh();
                    }
                    break;
                case 3:
                    trainVideoPresenter.pullDownToRefresh(type);
                    break;
            }
        }
    };

    /**
     * Coalesces reload requests: while a message 3 is still queued, further calls add nothing, so
     * three quick calls cause one reload.
     */
    public void refresh() {
        if (!handler.hasMessages(3)) {
            handler.sendEmptyMessage(3);
        }
    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 207: user removed, 206: logged in on another device
            if (error == 207 || error == 206) {
                // A conflict only sets the flag; the banner is not shown and no message is sent.
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            // Posting to the handler moves the banner update off the client's callback thread.
            handler.sendEmptyMessage(1);
        }
    };

    protected boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible triggers a reload unless a conflict was recorded.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    /**
     * Set by the connection listener; it is kept across recreation through onSaveInstanceState and
     * blocks reloads in onHiddenChanged.
     */
    protected boolean isConflict;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    public void init(View view) {
        etSearch = (TextView) view.findViewById(R.id.et_search);
        rlHistory = (RelativeLayout) view.findViewById(R.id.layout_history);
        selectType = (RelativeLayout) view.findViewById(R.id.selectLay);
        rlNotServer = (LinearLayout) view.findViewById(R.id.rl_not_server);
        // The error row is inflated with no parent and then added to rlNotServer, so rlNotServer
        // must be looked up first.
        LinearLayout netErrorItem = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        rlNotServer.addView(netErrorItem);
        selectType.setOnClickListener(this);
        rlNotServer.setOnClickListener(this);
        trainListAdapter = new TrainListAdapter(getActivity());
        rlHistory.setOnClickListener(new videoActivityOnclick(0));
        etSearch.setOnClickListener(new videoActivityOnclick(1));
        videoListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_fresh_listview);
        trainVideoPresenter = new TrainVideoPresenter(this);
        videoListView.setAdapter(trainListAdapter);
        // BOTH turns on both gestures: pull down calls pullDownToRefresh and pull up calls
        // pullUpToRefresh, each with the current type.
        videoListView.setMode(PullToRefreshBase.Mode.BOTH);
        videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                trainVideoPresenter.pullDownToRefresh(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                trainVideoPresenter.pullUpToRefresh(type);
            }
        });
    }

    public void showActionSheet() {
        ActionSheet menuView = new ActionSheet(getActivity());
        menuView.setCancelButtonTitle(getResources().getString(R.string.cancle));
        // Item order sets the positions that onItemClick receives: the first item is 0 and the
        // second is 1.
        menuView.addItems(getResources().getString(R.string.ok_dissertation),
                getResources().getString(R.string.other_dissertation));

        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    @Override
    public void onItemClick(int itemPosition) {
        // Position 0 opens the type list with "2" and any other position with "1"; type keeps that
        // value, so later reloads use it as well.
        if (itemPosition == 0) {
            type = "2";
            Intent intent = new Intent(getActivity(), VideoListTypeActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            type = "1";
            Intent intent = new Intent(getActivity(), VideoListTypeActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    @Override
    public void showList(List<VideoInfo> videoList) {
        this.videoList = videoList;
        // The adapter keeps the same list reference, and the item click handler reads from it.
        trainListAdapter.setVideoList(videoList);
        trainListAdapter.notifyDataSetChanged();
        videoListView.onRefreshComplete();
    }

    @Override
    public void showError(Object err) {
        // The toast is skipped when the fragment is detached or err is null, but the refresh
        // animation still ends either way.
        if (getActivity() != null) {
            if (err != null) {
                Toast.makeText(getActivity(), err.toString(), Toast.LENGTH_LONG).show();
            }
        }
        videoListView.onRefreshComplete();
    }

    @Override
    public void showEndModel() {
        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
        // Completion is delayed by 1000 ms so the pull indicator stays visible briefly next to the
        // toast.
        videoListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void showError() {
        Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
        videoListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Only the select area opens an activity; other clicks routed here, such as on the banner,
        // match no case.
        switch (v.getId()) {
            case R.id.selectLay:
                Intent intent = new Intent(getContext(), VideoTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showAcountFailure() {
        // An account failure reported by the presenter logs the user out through IntentUtil.
        IntentUtil.logout(getActivity());
    }

    // 按索引跳转：0 历史记录，1 搜索
    public class videoActivityOnclick implements View.OnClickListener {
        /**
         * 0 opens history and 1 opens search; any other value makes a click do nothing.
         */
        private int index;

        public videoActivityOnclick(int i) {
            super();
            index = i;
        }

        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:
                    startActivity(new Intent(getActivity(), HistoryInfo.class));
                    break;

                case 1:
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onActivityCreated so it no longer refers to this fragment
        // once it is destroyed.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        System.gc();
    }

    public class ptlItemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getContext(), TrainInfoActivity.class);
            // position - 1 skips the pull-to-refresh header row
            intent.putExtra("videoId", trainListAdapter.getVideoList().get(position - 1).getId());
            // Each extra reads the same adapter item: a tap at list position 3 reads index 2. All
            // four values come from that one VideoInfo.
            intent.putExtra("videoUrl", trainListAdapter.getVideoList().get(position - 1).getVideoURL());
            intent.putExtra("videoTitle", trainListAdapter.getVideoList().get(position - 1).getTitle());
            intent.putExtra("videoImagePath", trainListAdapter.getVideoList().get(position - 1).getImagePath());
            startActivity(intent);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        System.gc();
    }

}
