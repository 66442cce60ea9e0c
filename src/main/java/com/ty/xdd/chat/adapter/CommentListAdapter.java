/*
 * Binds comment beans to list rows, showing each comment's author name, content and creation time.
 * Rows reuse their views through a Holder stored in the view tag, so only the text is updated on
 * each bind.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ty.api.bean.CommentListBean;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<CommentListBean> commentList = new ArrayList<CommentListBean>();
	public CommentListAdapter(Context context,List<CommentListBean> commentList) {
		inflater = LayoutInflater.from(context);
		this.commentList  =commentList;
	}
	@Override
	public int getCount() {
		return commentList.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns null; getView reads commentList by position.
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
			convertView = inflater.inflate(R.layout.commentlist, null);
			holder = new Holder();
			holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.commentTxt = (TextView)convertView.findViewById(R.id.commentTxt);
			holder.createTimeTxt = (TextView)convertView.findViewById(R.id.createTimeTxt);
			holder.replyTxt = (TextView)convertView.findViewById(R.id.replyTxt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each of the three texts is set on every bind, so a recycled row shows only the current
		// comment.
		holder.nameTxt.setText(commentList.get(position).getUserName());
		holder.commentTxt.setText(commentList.get(position).getContent());
		holder.createTimeTxt.setText(commentList.get(position).getCreatedTime());

		return convertView;
	}

	static class Holder {
		public TextView nameTxt;
		public TextView commentTxt;
		public TextView createTimeTxt;
		public TextView replyTxt;
	}
}
