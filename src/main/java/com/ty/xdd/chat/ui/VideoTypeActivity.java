/*
 * Shows a pull-to-refresh list of video categories and opens VideoListTypeActivity for the one
 * tapped. The activity is the view for an IVideoTypePresenter. It asks the presenter for the first
 * page on creation and for more on each pull up or pull down, and the presenter answers through
 * showVideoType, showError or showEndModel. All three answers end the refresh spinner.
 * showVideoType appends to typeList, the list the adapter renders, so pages pile up until a
 * pull-down clears them.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.VideoInfo;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.FragmentTrainListAdapter;
import com.ty.xdd.chat.iview.IVideoTypeView;
import com.ty.xdd.chat.presenter.IVideoTypePresenter;
import com.ty.xdd.chat.presenter.impl.IVideoTypePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeActivity extends Activity implements IVideoTypeView {

    FragmentTrainListAdapter adapter;
    LinearLayout backLayout;
    IVideoTypePresenter iVideoTypePresenter;
    private PullToRefreshListView imagesListView;
    /**
     * Backing list shared with the adapter by reference; changes only appear after
     * notifyDataSetChanged.
     */
    List<VideoInfo> typeList = new ArrayList<>();

    int typeListSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first page (argument 0) is requested here, before the layout is built; results
        // arrive through the IVideoTypeView callbacks below.
        iVideoTypePresenter = new IVideoTypePresenterImpl(this);
        iVideoTypePresenter.getVideoTypeLiseView(0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.em_fragment_train_listview);
        backLayout = (LinearLayout) findViewById(R.id.em_fragment_train_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        adapter = new FragmentTrainListAdapter(VideoTypeActivity.this, typeList);

        imagesListView = (PullToRefreshListView) findViewById(R.id.em_fragment_train_listview_alv);
        imagesListView.setAdapter(adapter);

        // BOTH allows pulling down at the top and up at the bottom; the labels below are set only
        // on the bottom loading layout, the one shown when pulling up for more.
        imagesListView.setMode(PullToRefreshBase.Mode.BOTH);
        imagesListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        imagesListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        imagesListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        imagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(VideoTypeActivity.this, VideoListTypeActivity.class);
                // Positions from this list view count the pull-to-refresh header as row 0, so
                // tapped row i is typeList entry i - 1. The id and name are sent as strings built
                // by concatenation.
                intent.putExtra("typeId", "" + typeList.get(i - 1).getId());
                intent.putExtra("typeName", "" + typeList.get(i - 1).getTypeName());
                startActivity(intent);
            }
        });

        imagesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // showVideoType always appends, so clearing here makes a pull-down replace the
                // list rather than add a duplicate page. The list view is told at once.
                typeList.clear();
                adapter.notifyDataSetChanged();
                iVideoTypePresenter.pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                iVideoTypePresenter.pullUpToRefresh();
            }
        });

    }

    @Override
    public void showVideoType(List<VideoInfo> videoInfos) {
        typeList.addAll(videoInfos);
        adapter.notifyDataSetChanged();
        imagesListView.onRefreshComplete();
    }

    @Override
    public void showError(Object error) {
        Toast.makeText(VideoTypeActivity.this, "请求出错请重试！", Toast.LENGTH_LONG).show();
        imagesListView.onRefreshComplete();
    }

    @Override
    public void showEndModel() {
        Toast.makeText(VideoTypeActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        // Unlike the other callbacks, ending the refresh is put off by 1000 ms on the list view's
        // own message queue.
        imagesListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imagesListView.onRefreshComplete();
            }
        }, 1000);
    }
}
