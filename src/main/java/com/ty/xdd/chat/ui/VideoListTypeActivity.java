/*
 * Shows a pull-to-refresh list of training videos for one category, with search and detail screens
 * opened from it. onCreate binds views, reads the category name and id from the intent, and has
 * TrainVideoPresenter load the first page. Pull down and pull up go back to the presenter with the
 * same type. The presenter answers through showList, showEndModel or showError, and each of them
 * ends the refresh spinner. Item clicks read the clicked video from the adapter and open
 * TrainInfoActivity, and the search field acts as a button that opens SearchActivity for the same
 * type.
 */
package com.ty.xdd.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.VideoInfo;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.VideoAdapter;
import com.ty.xdd.chat.iview.TrainListView;
import com.ty.xdd.chat.myactivity.SearchActivity;
import com.ty.xdd.chat.presenter.TrainVideoPresenter;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.List;

public class VideoListTypeActivity extends BaseActivity implements TrainListView,View.OnClickListener{
    //显示视频列表
	private PullToRefreshListView videoListView;
	//视频类别
    private String titleName="";
    //标题
    private TextView titleTxt;
    private LinearLayout backLayout;
    //查询栏
    private EditText queryedit;
    //适配器
    private VideoAdapter videoAdapter;
    private Context context;
    /**
     * Category id from the "typeId" extra; it is passed to every presenter call, to the detail
     * screen and to search.
     */
    private String type="";
    private TrainVideoPresenter trainVideoPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list_type);
		context=this;
		initfind();
		initData();
		initPull();
	}
	
	private void initfind() {
		videoListView=(PullToRefreshListView)findViewById(R.id.pull_to_fresh_listview);
		queryedit=(EditText)findViewById(R.id.query);
		titleTxt=(TextView)findViewById(R.id.titleTxt);
		backLayout=(LinearLayout)findViewById(R.id.video_list_back);
		
		backLayout.setOnClickListener(this);
		// Not focusable, so a tap runs the click listener that opens search instead of raising the
		// keyboard.
		queryedit.setFocusable(false);
		queryedit.setOnClickListener(this);
		
	}
	private void initData(){
		 Intent intent=getIntent();
		 titleName=intent.getStringExtra("typeName");
		 // Expects the "typeName" extra to be present; the title is shown trimmed.
		 titleTxt.setText(titleName.toString().trim());
		 type = intent.getStringExtra("typeId");
	}
	 private void initPull() {
		 trainVideoPresenter = new TrainVideoPresenter(this);
		 // Index 0 asks for the first page of this category.
		 trainVideoPresenter.findVideoListByUserId(0, type);
		 //传入index类型 type分类
	 	videoListView.setOnItemClickListener(new ptlItemOnclick());	    
	    // BOTH enables pull-down refresh and pull-up loading; the labels below apply only to the
	    // end (pull-up) layout, since the proxy is requested with start false and end true.
	    videoListView.setMode(PullToRefreshBase.Mode.BOTH); 
	    videoListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
	    videoListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
	    videoListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));	
	    videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	            	trainVideoPresenter.pullDownToRefresh(type);
	            }
	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {          	     
	            	 trainVideoPresenter.pullUpToRefresh(type);	  
	            }
	    });
	 }
	@Override
	public void showList(List<VideoInfo> videoList) {
		// Each answer replaces the adapter with a new one built on the given list, so the list
		// shows exactly what the presenter last sent.
		videoAdapter = new VideoAdapter(context,  videoList);
		videoAdapter.notifyDataSetChanged();
		videoListView.onRefreshComplete();
		videoListView.setAdapter(videoAdapter);
	}
	   public class ptlItemOnclick implements AdapterView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int index=position;
				// The list counts its header row in position, so position 1 maps to index 0 of the
				// adapter's list.
				index=index-1;//position是从1开始算的
				Intent intent=new Intent();
		        intent.setClass(context, TrainInfoActivity.class);
		        intent.putExtra("videoId", videoAdapter.getVideoList().get(index).getId());
		        intent.putExtra("type",type);
		        intent.putExtra("videoUrl", videoAdapter.getVideoList().get(index).getVideoURL());
		        intent.putExtra("videoTitle", videoAdapter.getVideoList().get(index).getTitle());
		        intent.putExtra("videoImagePath", videoAdapter.getVideoList().get(index).getImagePath());
		        System.out.println("id为:"+videoAdapter.getVideoList().get(index).getId());		        
		        System.out.println("videoUrl为:"+videoAdapter.getVideoList().get(index).getVideoURL());
		        startActivity(intent);
			}
	   }
		@Override
		public void showError(Object obj) {
			Toast.makeText(context, "暂时无网络，请上拉刷新", Toast.LENGTH_LONG).show();
			videoListView.onRefreshComplete();
		}
	   @Override
	    public void showEndModel() {
	    	Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
	    	// The spinner is closed 1000 ms later, posted on the list view, instead of at once.
	    	videoListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					videoListView.onRefreshComplete();
				}
			}, 1000);	    	
	    }
		/**
		 * Behaves the same as the overload that takes an error object.
		 */
		@Override
		public void showError() {
			Toast.makeText(context, "暂时无网络，请上拉刷新", Toast.LENGTH_LONG).show();
			videoListView.onRefreshComplete();
		}
		@Override
		public void showAcountFailure() {
			IntentUtil.logout(this);			
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_list_back:
				finish();
				break;
			case R.id.query:
				// Search receives the same category type as this list.
				Intent intent=new Intent(this,SearchActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			default:
				break;
			}
		
			
		}

}
