/*
 * Shows the user's video history in a pull-to-refresh list, with HistoryVideoPresenter fetching
 * the data and reporting back through the IHistoryListView callbacks below. init() must run before
 * the first fetch because it creates the presenter and the adapter. Pulling down or up asks the
 * presenter to refresh or to load more, and each result or error callback stops the refresh
 * indicator. Tapping a row opens TrainInfoActivity with that video's id, URL, title and image
 * path.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.VideoInfo;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.HistoryListAdapter;
import com.ty.xdd.chat.iview.IHistoryListView;
import com.ty.xdd.chat.presenter.HistoryVideoPresenter;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.List;

/**
 * 功能介绍：监听用户的行为，对请求进行处理
 */
public class HistoryInfo extends Activity implements IHistoryListView{
	
	private PullToRefreshListView ptlHistory;//历史记录的条目
	private LinearLayout historyBtn;//标题栏的返回按钮；
	private HistoryListAdapter historyListAdapter;//历史记录数据的提供者
	private HistoryVideoPresenter historyVideoPresenter;//历史记录的控制者
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_info);
		// Must come first: it creates historyVideoPresenter, which the next call uses.
		init();
		//加载历史记录
		historyVideoPresenter.findHistryList(0);
		//上拉下拉刷新设置
		ptlHistory.setMode(PullToRefreshBase.Mode.BOTH);
		ptlHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {   // 下拉
				historyVideoPresenter.pullDownRefresh();
			}
 
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {   // 上拉
				historyVideoPresenter.pullUpRefresh();
			}
		});
		historyBtn.setOnClickListener(new HistoryBtnBack());
	}
	
	public void init(){
		historyListAdapter = new HistoryListAdapter(this);
		historyVideoPresenter = new HistoryVideoPresenter(this);
		ptlHistory = (PullToRefreshListView) findViewById(R.id.ptl_history);
		historyBtn = (LinearLayout) findViewById(R.id.history_btn);
		ptlHistory.setAdapter(historyListAdapter);
		// 设置listView的监听事件
		ptlHistory.setOnItemClickListener(new ptlHistoryOnclick());
		//控制软盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	/**
	 * 数据获取成功，对成功的数据进行处理展示
	 */
	@Override
	public void showHistoryList(List<VideoInfo> historyList) {
		// The adapter's whole list is replaced by what the presenter hands over, and then the list
		// view is redrawn.
		historyListAdapter.setHistoryVideoList(historyList);
		historyListAdapter.notifyDataSetChanged();
		// Ends the pull indicator; without it the list would stay in its refreshing state.
		ptlHistory.onRefreshComplete();
	}

	@Override
	public void showError(Object e) {
		Toast.makeText(getApplication(),"错误",Toast.LENGTH_LONG).show();
		ptlHistory.onRefreshComplete();
	}
	
	
	/**
	 * 没有更多
	 */
	@Override
	public void showEndModel() {
		// The indicator is stopped 1000 ms later, not at once, while the "no more data" toast
		// appears immediately.
		ptlHistory.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptlHistory.onRefreshComplete();
			}
		}, 1000);
		Toast.makeText(getApplication(),"暂无更多数据",Toast.LENGTH_SHORT).show();
	}


	@Override
	public void showError() {
		Toast.makeText(getApplication(),"当前无网络",Toast.LENGTH_LONG).show();
		ptlHistory.onRefreshComplete();
	}

	@Override
	public void showAcountFailure() {
		IntentUtil.logout(HistoryInfo.this);
	}

	/**
	 * 标题的返回按钮
	 * 关闭当前页面
	 */
	public class HistoryBtnBack implements View.OnClickListener{
		
		@Override
		public void onClick(View arg0) {
			HistoryInfo.this.finish();
		}
	}
	
	private class ptlHistoryOnclick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(HistoryInfo.this, TrainInfoActivity.class);
			// The pull-to-refresh list counts its loading header as position 0, so the first video
			// is position 1 and maps to index 0.
			intent.putExtra("videoId", historyListAdapter.getHistoryVideoList().get(position-1).getId());
			intent.putExtra("videoUrl", historyListAdapter.getHistoryVideoList().get(position-1).getVideoURL());
			intent.putExtra("videoTitle", historyListAdapter.getHistoryVideoList().get(position-1).getTitle());
			intent.putExtra("videoImagePath", historyListAdapter.getHistoryVideoList().get(position-1).getImagePath());
			// The id and URL are also printed to standard output before the page starts.
			System.out.println("id为:"+historyListAdapter.getHistoryVideoList().get(position-1).getId());
			System.out.println("videoUrl为:"+historyListAdapter.getHistoryVideoList().get(position-1).getVideoURL());
			startActivity(intent);
		}
		
	}


}
