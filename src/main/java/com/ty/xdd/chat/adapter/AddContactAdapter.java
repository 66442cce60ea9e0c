/*
 * Shows users found by a search as rows with nickname, ID and avatar, and lets the user send a
 * friend request from each row. Tapping a row's add button first looks up local user info for that
 * ID. If info is found it shows an alert; otherwise it opens a dialog whose confirm button sends
 * the request on a background thread. The list is the caller's own and is read by position on
 * every bind and click, so changing it changes what rows and buttons act on.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DensityUtil;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.FindUserBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.widget.SimpleEditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class AddContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private SimpleEditTextDialog editTextDialog;
	/**
	 * Replaced by the constructor with the caller's list, which is kept as is rather than copied.
	 */
	List<FindUserBean> findUserBeanList = new ArrayList<FindUserBean>();
	public AddContactAdapter(Context context,List<FindUserBean> findUserBeanList) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.findUserBeanList=findUserBeanList;
	}
	@Override
	public int getCount() {
		return findUserBeanList.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns null; rows and clicks read findUserBeanList by position instead.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Holder holder;
		// A new row is inflated only when no recycled view is given; a recycled row brings its
		// Holder back through the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addcontactlist, null);
			holder = new Holder();
			holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.addBT = (TextView)convertView.findViewById(R.id.addBT);
			holder.xddIdTxt = (TextView)convertView.findViewById(R.id.xddIdTxt);
			holder.headIconImg = (ImageView)convertView.findViewById(R.id.headIconImg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final so the click listener below captures this row's own ID.
		final String xddId = findUserBeanList.get(position).getXddId();
		String headIcon = findUserBeanList.get(position).getHeadIcon();
		holder.nameTxt.setText("昵称："+ findUserBeanList.get(position).getUserName());
		holder.xddIdTxt.setText("向大大ID："+xddId);
		// The avatar URL is the image host prefix followed by the bean's relative path.
		ImageLoaderUtils.displayImage(context, Constant.HTTP_IMGHOST+headIcon, holder.headIconImg);

		// A new listener is set on every bind, replacing the one a recycled view carried, so the
		// button always acts on the row now shown.
		holder.addBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String myXddId = SharedPreUtils.getString(ConstantString.spXddNumber);
				EaseUser friend = EaseUserUtils.getUserInfo(xddId);
				// Non-null user info for the ID means the person is already known locally.
				// Comparing the own ID with the friend's string form picks which of the two alert
				// texts to show.
				if (friend!=null){
					if (myXddId.equals(friend.toString())){
						new EaseAlertDialog(context,R.string.ismyfriend).show();
					}else {
						new EaseAlertDialog(context,R.string.isfriend).show();
					}
				}else{
					// No local info for the ID, so the greeting dialog opens for this row.
					dialog(position);
				}
			}
		});
		return convertView;
	}

	static class Holder {
		public TextView nameTxt;
		public TextView xddIdTxt;
		public TextView addBT;
		public ImageView headIconImg;
	}
	/**
	 * Each call builds a new dialog and stores it in editTextDialog, which both button listeners
	 * dismiss.
	 */
	private void dialog(final int position){
		editTextDialog = new SimpleEditTextDialog(context);
		editTextDialog.setTitleText("添加好友");
		editTextDialog.setEditTextHint("打声招呼~");
		editTextDialog.setEditTextLineNum(3);
		editTextDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ID is read again at confirm time from the current list, not captured when
				// the dialog opened.
				final String xddIds = findUserBeanList.get(position).getXddId();
				EditText editText = editTextDialog.getEditText();
				final String addFriend = editText.getText().toString();
				final String waitEcho = ConstantString.addfriendsuccess;
				final String addFriendFail = ConstantString.addfriendfail;
				// The request is a network call, so it runs off the UI thread; ToastUtils shows
				// its outcome on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String myXddId = SharedPreUtils.getString(ConstantString.spXddNumber);
							// The request's message is the typed greeting, then the marker
							// "MyheaderIcon", then the user's own head icon path without the host.
							// For example, "hi" gives "hiMyheaderIcon" followed by that path.
							EMClient.getInstance().contactManager().addContact(xddIds, addFriend+"MyheaderIcon"+SharedPreUtils.getNoIPHeadIconByXddId(myXddId));
							ToastUtils.show(context, waitEcho);
						} catch (HyphenateException e) {
							//添加好友失败
							ToastUtils.show(context, addFriendFail);
							e.printStackTrace();
						}
					}
				}).start();
				// The dialog closes on confirm, without waiting for the request's outcome.
				editTextDialog.dismiss();
			}
		});

		editTextDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editTextDialog.dismiss();
			}
		});
		// The window width is set only after show(), to 300 dp converted to pixels for this
		// device.
		editTextDialog.show();
		WindowManager.LayoutParams lp = editTextDialog.getWindow().getAttributes();
		lp.width = DensityUtil.dip2px(context, 300);
		editTextDialog.getWindow().setAttributes(lp);
	}
}
