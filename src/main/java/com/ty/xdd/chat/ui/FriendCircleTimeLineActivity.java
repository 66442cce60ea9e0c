/*
 * Pages through one user's friend-circle posts in a pull-to-refresh list backed by
 * friendCircleList, which TimeLineAdapter renders. Every request goes through load, which records
 * the requested page; showTimelineList reads that record to decide whether to replace the list on
 * page 0, append, or report the end. currentPage moves only when a page brings posts, so a pull up
 * after an empty page asks for the same page again.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.ConstantString;
import com.ty.api.bean.FriendCircle;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.TimeLineAdapter;
import com.ty.xdd.chat.iview.TimelineView;
import com.ty.xdd.chat.presenter.TimelinePresenter;
import com.ty.xdd.chat.presenter.impl.TimelinePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the friend-circle posts of one user (extra "userId", the numeric user id), newest first,
 * grouped by day by TimeLineAdapter. Pull down reloads, pull up loads the next page. A post opened
 * from here (single post or image pager, request code 2) reloads the album on return.
 */
public class FriendCircleTimeLineActivity extends Activity implements View.OnClickListener, TimelineView {

    private static final int REQUEST_POST = 2;

    private PullToRefreshListView listView;
    private TextView tvEmpty;
    private TimeLineAdapter adapter;
    private final List<FriendCircle> friendCircleList = new ArrayList<FriendCircle>();
    private TimelinePresenter timelinePresenter;
    private String userId;
    /**
     * The last page that brought posts; a pull up asks for the one after it.
     */
    private int currentPage = 0;
    /**
     * The page of the latest request; the presenter's answer carries no page number, so
     * showTimelineList reads it from here.
     */
    private int requestedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_timeline_cell_base);
        userId = getIntent().getStringExtra("userId");
        findViewById(R.id.ic_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The logged-in user's own id selects the own-album title; otherwise the alias that
        // ContactListFragment caches per user id, or "相册" when none is stored.
        if (userId != null && userId.equals(SharedPreUtils.getString(ConstantString.spLoginUserId))) {
            title.setText(R.string.my_picture);
        } else {
            title.setText(SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID + userId, "相册"));
        }
        tvEmpty = (TextView) findViewById(R.id.empty_text);
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_fresh_listview);
        // BOTH enables pull down and pull up; the labels below are set only on the bottom, pull-up
        // proxy.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        adapter = new TimeLineAdapter(this, friendCircleList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(currentPage + 1);
            }
        });
        timelinePresenter = new TimelinePresenterImpl(this);
        load(0);
    }

    private void load(int page) {
        requestedPage = page;
        timelinePresenter.FindFriendsCirclePage(ConstantString.PAGESIZE, String.valueOf(page), userId);
    }

    @Override
    public void showTimelineList(List<FriendCircle> list) {
        if (requestedPage == 0) {
            friendCircleList.clear();
        }
        // For example, at currentPage 2 a pull up requests 3; an empty answer shows a toast and
        // keeps page 2 and the posts shown.
        if (requestedPage > 0 && (list == null || list.isEmpty())) {
            ToastUtils.show(this, "暂无更多数据");
        } else {
            currentPage = requestedPage;
            if (list != null) {
                friendCircleList.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when no post is loaded at all, e.g. when page 0 comes back
        // empty.
        tvEmpty.setVisibility(friendCircleList.isEmpty() ? View.VISIBLE : View.GONE);
        // Called on every answer, and also in showError, so the refresh indicator stops.
        listView.onRefreshComplete();
    }

    @Override
    public void showError(Object code) {
        listView.onRefreshComplete();
        ToastUtils.show(this, code == null ? getString(R.string.failed_to_load_data) : code.toString());
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POST) {
            // The post may have been praised, commented on or deleted there.
            load(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_back) {
            finish();
        }
    }
}
