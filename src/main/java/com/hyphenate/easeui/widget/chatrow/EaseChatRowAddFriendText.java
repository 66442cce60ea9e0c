/*
 * Renders a text chat message that may carry a friend-recommendation card, and opens the
 * recommended user's profile when tapped. onSetUpView reads the message attributes into fields and
 * fills the card only for the add-friend action. It then sets the emoticon-converted text and
 * handles send state or read receipts. onBubbleClick relies on the action and xddId values stored
 * by the last onSetUpView call.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.ui.UserProfileActivity;

public class EaseChatRowAddFriendText extends EaseChatRow {

	private TextView contentView;
	private TextView detailsTxt;
	private ImageView iconImg;
	/**
	 * Holds the "action" attribute from the last setup; it is null when the attribute is absent,
	 * which disables the click-through.
	 */
	private String action;
	private String friendHeadIcon;
	public EaseChatRowAddFriendText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// The layout is chosen by message direction; detailsTxt may be absent from the inflated
		// layout, so setup null-checks it.
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_messagelzp
				: R.layout.ease_row_sent_messagelzp, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		detailsTxt = (TextView) findViewById(R.id.detailsTxt);
		iconImg = (ImageView) findViewById(R.id.iconImg);
	}

	@Override
	public void onSetUpView() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		String txtBodys = txtBody.getMessage();
		 // Each attribute defaults to null when missing; xddId is kept for onBubbleClick.
		 xddId = message.getStringAttribute("xddId",null);
		 uid = message.getStringAttribute("uid",null);
		 action = message.getStringAttribute("action",null);
		 friendHeadIcon = message.getStringAttribute("FriendheadIcon",null);

		Log.d("LZP","XDDID-"+xddId+"uid"+uid);
		// Details are filled only when all four attributes are present, the action is exactly
		// "AddFriend" and the layout has detailsTxt. Otherwise only the plain text is set and the
		// card area is hidden.
		if(action!=null && xddId!=null&& uid!=null && friendHeadIcon!=null && detailsTxt!=null && ConstantString.ACTION_ADDFRIEND.equals(action)){
			detailsTxt.setText(txtBodys);
			// friendHeadIcon is appended straight to the image host prefix, with no separator
			// added.
			ImageLoaderUtils.displayImage(context, Constant.HTTP_IMGHOST + friendHeadIcon, iconImg);
			((View) detailsTxt.getParent()).setVisibility(View.VISIBLE);
		} else if (detailsTxt != null) {
			((View) detailsTxt.getParent()).setVisibility(View.GONE);
		}
		// Emoticon codes in the text become image spans, which is why the buffer type must be
		// SPANNABLE.
		Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
		// 设置内容
		contentView.setText(span, BufferType.SPANNABLE);
		handleTextMessage();
	}

	protected void handleTextMessage() {
		// Every send status hides both the progress bar and the status view, so this row never
		// shows sending progress or failure.
		if (message.direct() == Direct.SEND) {
			setMessageSendCallback();
			switch (message.status()) {
			case SUCCESS: // 发送成功
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case INPROGRESS: // 发送中
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case CREATE: // 初始创建
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// Received one-to-one messages that are not yet acked send a read receipt to the
			// sender; group messages send nothing, and a failed receipt is only logged.
			if (!message.isAcked()) {
				if (message.getChatType() == ChatType.Chat) {
					try {
						EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onUpdateView() {
		// Status changes refresh the whole list through the adapter rather than only this row.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
		// A friend card opens the recommended user's profile, from which the request is sent.
		if (ConstantString.ACTION_ADDFRIEND.equals(action) && xddId != null) {
			// Passes xddId as the "username" extra and sets EXTRA_DOS to true.
			context.startActivity(new Intent(context, UserProfileActivity.class).putExtra("username", xddId)
					.putExtra(ConstantString.EXTRA_DOS, true));
		}
	}

}
