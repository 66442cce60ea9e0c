/*
 * Binds answer beans to list rows, showing the author name, content, time and reply, with the
 * reply area visible only when the bean's reply is not the empty string. Rows reuse their views
 * through a Holder stored in the view tag.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ty.api.bean.AnswerListBean;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<AnswerListBean> answerList = new ArrayList<AnswerListBean>();
	private Layout layout;
	public AnswerListAdapter(Context context,List<AnswerListBean> answerList) {
		inflater = LayoutInflater.from(context);
		this.answerList  =answerList;
	}
	@Override
	public int getCount() {
		return answerList.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns null; getView reads answerList by position.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		// A new row is inflated only when no recycled view is given; otherwise its Holder comes
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.answerlist, null);
			holder = new Holder();
			holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.commentTxt = (TextView)convertView.findViewById(R.id.commentTxt);
			holder.timeTxt = (TextView)convertView.findViewById(R.id.timeTxt);
			holder.replyTxt = (TextView)convertView.findViewById(R.id.replyTxt);
			holder.buttomLay = (RelativeLayout)convertView.findViewById(R.id.buttomLay);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.nameTxt.setText(answerList.get(position).getUserName());
		holder.commentTxt.setText(answerList.get(position).getContent());
		holder.timeTxt.setText(answerList.get(position).getCreatedTime());
		// Visibility is set in both branches because a recycled row keeps the state of the row it
		// showed before. A null reply is not equal to "", so it also shows the area.
		if (!"".equals(answerList.get(position).getReply())){
           holder.buttomLay.setVisibility(View.VISIBLE);
		}else{
		   holder.buttomLay.setVisibility(View.GONE);
		}
		// The reply text is set even when the area is hidden, so a recycled row never keeps an
		// older reply.
		holder.replyTxt.setText(answerList.get(position).getReply());
		return convertView;
	}

	static class Holder {
		public RelativeLayout buttomLay;
		public TextView nameTxt;
		public TextView commentTxt;
		public TextView timeTxt;
		public TextView replyTxt;
	}
}
