/*
 * Searches videos by the text typed in etSearch and lists the results in a pull-to-refresh list.
 * The search button and pull-down both call the presenter's pullDownRefresh with the text, 0 and
 * the type extra, while pull-up calls pullUpRefresh with only the type. The view callbacks
 * showList, showError, showBtnNotTouch, showNotMore and showAcountFailure fill the adapter, show
 * toasts, end the refresh or log the user out. Tapping a result opens TrainInfoActivity with that
 * video's id, URL, title and image path.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.VideoInfo;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.SearchListAdapter;
import com.ty.xdd.chat.iview.SearchListView;
import com.ty.xdd.chat.presenter.SearchVideoPresenter;
import com.ty.xdd.chat.ui.TrainInfoActivity;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.List;

public class SearchActivity extends Activity implements SearchListView {//搜索页面

	private PullToRefreshListView pullToRefreshListView;
	private SearchListAdapter searchListAdapter;
	/**
	 * Search type from the "type" extra, or an empty string when it is absent; sent with every
	 * request.
	 */
	private String type;
	private SearchVideoPresenter searchVideoPresenter;
	
	private RelativeLayout rlSearch;
	private RelativeLayout rlBack;
	private RelativeLayout rlClear;
	private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_video);
		init();
    }
    
    public void init() {
		searchListAdapter = new SearchListAdapter(this);//搜索的adapter
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		etSearch = (EditText) findViewById(R.id.et_search);
		rlClear = (RelativeLayout) findViewById(R.id.rl_clear);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		/**
		 * 搜索类型由参数type区分，未传入时为空
		 */
		Intent i = getIntent();
		if (i.getStringExtra("type") != null) {
			type = i.getStringExtra("type");
		} else {
			type = "";
		}

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_fresh_searchlist);
		pullToRefreshListView.setOnItemClickListener(new ptlItemOnclick());
		rlBack.setOnClickListener(new searchActivitOnclick(0));
		rlClear.setOnClickListener(new searchActivitOnclick(1));
		rlSearch.setOnClickListener(new searchActivitOnclick(2));

		// The presenter receives the list view as well as this activity.
		searchVideoPresenter = new SearchVideoPresenter(this, pullToRefreshListView);
		pullToRefreshListView.setAdapter(searchListAdapter);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				searchVideoPresenter.pullDownRefresh(etSearch.getText().toString(), 0, type);
			}

			/**
			 * 上拉刷新的动作
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Only type is passed; the search text is not read on pull-up.
				searchVideoPresenter.pullUpRefresh(type);
			}
		});

    }

	@Override
	public void showList(List<VideoInfo> list) {
		// A null list does nothing, and an empty list only shows a toast and keeps the adapter's
		// earlier rows; otherwise the list goes to the adapter with setVideoList and the rows are
		// redrawn.
		if (list != null) {
			if (list.size() == 0) {
				ToastUtils.show(SearchActivity.this, "没有找到您需要的视频");
			} else {
				searchListAdapter.setVideoList(list);
				searchListAdapter.notifyDataSetChanged();
				pullToRefreshListView.onRefreshComplete();
			}
		}
	}

	@Override
	public void showError(Object responseBody) {
		Toast.makeText(getApplication(), "error", Toast.LENGTH_LONG).show();
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void showBtnNotTouch() {
		Toast.makeText(getApplication(), "请输入内容", Toast.LENGTH_LONG).show();
		// Ends the refresh so the pull indicator does not stay open after the input toast.
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void showNotMore() {
		Toast.makeText(getApplication(), "暂无更多数据", Toast.LENGTH_LONG).show();
		// Completion waits 1000 ms, so the indicator stays visible briefly alongside the toast.
		pullToRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshListView.onRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void showAcountFailure() {
		// An account failure logs the user out through IntentUtil.
		IntentUtil.logout(SearchActivity.this);
	}

	/**
	 * pulltorefreshlistview 监听器
	 */
	public class ptlItemOnclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(SearchActivity.this, TrainInfoActivity.class);
			// position - 1 maps the pressed row to the adapter's list, e.g. position 1 is item 0.
			intent.putExtra("videoId", searchListAdapter.getVideoList().get(position - 1).getId());
			intent.putExtra("videoUrl", searchListAdapter.getVideoList().get(position - 1).getVideoURL());
			intent.putExtra("videoTitle", searchListAdapter.getVideoList().get(position - 1).getTitle());
            intent.putExtra("videoImagePath", searchListAdapter.getVideoList().get(position - 1).getImagePath());
            System.out.println("id为:" + searchListAdapter.getVideoList().get(position - 1).getId());
            System.out.println("videoUrl为:" + searchListAdapter.getVideoList().get(position - 1).getVideoURL());
			startActivity(intent);
		}
	}

	/**
	 * 返回、清空、搜索按钮监听器
	 */
	public class searchActivitOnclick implements View.OnClickListener {
		/**
		 * Selects the action: 0 closes the screen, 1 clears the input, 2 runs a search; init()
		 * gives each listener a fixed index.
		 */
		private int index;

		public searchActivitOnclick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 0:
				finish();
				break;
			case 1:
				etSearch.setText("");
				break;
			case 2:
				// Same call as pull-down: the current text, 0 and type.
				searchVideoPresenter.pullDownRefresh(etSearch.getText().toString(), 0, type);
				break;

			default:
				break;
			}

		}
	}

}
