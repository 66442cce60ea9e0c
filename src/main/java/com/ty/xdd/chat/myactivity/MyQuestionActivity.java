/*
 * Shows the user's own questions in a list that can be refreshed from the top or extended from the
 * bottom, and links to a screen for asking a new one. onCreate shows a loading dialog and asks the
 * presenter for the list. Each result replaces the adapter's list and ends the refresh state.
 * Returning from the ask screen triggers a pull-down refresh, so a new question shows up in the
 * list.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.QuestionBean;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.MyQuestionView;
import com.ty.xdd.chat.presenter.MyQuestionPresenter;
import com.ty.xdd.chat.presenter.impl.MyQuestionPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问
 */
public class MyQuestionActivity extends Activity implements View.OnClickListener,MyQuestionView {

	private LinearLayout llBack;
	private PullToRefreshListView pullQuestionList;
	private ListAdapter listAdapter;
	private Button questionBtn;
	private MyQuestionPresenter myQuestionPresenter;
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question);
		init();
		pd=new ProgressDialog(this);
		pd.setMessage("加载中....");
		pd.show();
		// The first load passes 0; later loads go through the pull handlers.
		myQuestionPresenter.findQuestionList(0);
		
	}

	public void init(){
		llBack=(LinearLayout) findViewById(R.id.my_question_back);
		pullQuestionList=(PullToRefreshListView) findViewById(R.id.pull_list_question);
		questionBtn=(Button) findViewById(R.id.question_btn);
		
		myQuestionPresenter = new MyQuestionPresenterImpl(this);
		
		questionBtn.setOnClickListener(this);
		
		listAdapter = new ListAdapter();
		pullQuestionList.setAdapter(listAdapter);
		// BOTH enables pull-down and pull-up, each sending its own presenter call.
		pullQuestionList.setMode(PullToRefreshBase.Mode.BOTH);
		pullQuestionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				myQuestionPresenter.pullDownReFresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				myQuestionPresenter.pullUpReFresh();
				
			}
		});
		
		llBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_question_back:
			finish();
			break;
		case R.id.question_btn:
			Intent intent = new Intent(this, AnswerActivity.class);
			intent.putExtra(AnswerActivity.ACTION_OTHER_ISSUE, true);
			// A request code is given so that onActivityResult runs when the ask screen closes.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void showError(Object obj) {
		// A failed page ends the wait, so the user can pull again.
		pd.dismiss();
		pullQuestionList.onRefreshComplete();
		Toast.makeText(this, ""+obj, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showError() {
		
	}

	@Override
	public void showsuccess(List<QuestionBean> questionList) {
		// Replaces the whole list with the one the presenter delivers; the adapter does not append
		// to it.
		listAdapter.setQuestionList(questionList);
		listAdapter.notifyDataSetChanged();
		pullQuestionList.onRefreshComplete();
		pd.dismiss();
	}
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Refreshes on every return, whatever the request or result code.
			myQuestionPresenter.pullDownReFresh();
		}

	@Override
	public void showAcountFailure() {
		
	}

	@Override
	public void showEndModel() {
		// Shown when the presenter reports no more data.
		Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
		
		 // Ends the refresh state one second after the toast, not right away.
		 pullQuestionList.postDelayed(new Runnable()
		    {
		        @Override
		        public void run()
		        {
		        	pullQuestionList.onRefreshComplete();
		        }
		    }, 1000);
		
	}
	
	
	class ListAdapter extends BaseAdapter {

		
		/**
		 * Starts as an empty list, so getCount returns 0 before the first load.
		 */
		private List<QuestionBean> questionList;
		
		{
			questionList=new ArrayList<QuestionBean>();
		}

		public List<QuestionBean> getQuestionList() {
			return questionList;
		}

		public void setQuestionList(List<QuestionBean> questionList) {
			this.questionList = questionList;
		}

		@Override
		public int getCount() {
			return questionList.size();
		}

		@Override
		public Object getItem(int position) {
			return questionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports ID 0, so IDs do not tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				// Inflates with no parent and keeps the row's views in a Holder, so recycled rows
				// skip the lookups.
				convertView = LayoutInflater.from(MyQuestionActivity.this.getApplication()).inflate(R.layout.question_list_item, null);
				holder = new Holder();
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.userComment = (TextView) convertView.findViewById(R.id.commentTv);
				holder.commentTime = (TextView) convertView.findViewById(R.id.timeTv);
				holder.replyComment=(TextView) convertView.findViewById(R.id.tv_reply);
				holder.rlQuestion =(RelativeLayout) convertView.findViewById(R.id.rl_question);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.userName.setText(questionList.get(position).getUserName());
			holder.userComment.setText(questionList.get(position).getContent());
			holder.commentTime.setText(questionList.get(position).getCreatedTime());
			
			// An empty reply hides the reply block; the reply text is set only when the block is
			// shown.
			if(questionList.get(position).getReply().equals("")){
				// Recycled rows may have been visible before, so both branches set the visibility.
				holder.rlQuestion.setVisibility(View.GONE);
			}else{
				holder.rlQuestion.setVisibility(View.VISIBLE);
				holder.replyComment.setText(questionList.get(position).getReply());
			}
			
			
			return convertView;
		}

		private class Holder {
			public TextView userName;
			public TextView userComment;
			public TextView commentTime;
			public TextView replyComment;
			public RelativeLayout rlQuestion;
		}

	}
	

}
