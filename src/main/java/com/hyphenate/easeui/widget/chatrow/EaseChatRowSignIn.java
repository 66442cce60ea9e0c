/*
 * Renders a sign-in notice as a chat row with a fixed avatar and a translucent bubble, and opens
 * SignInActivity with the message's url attribute when tapped. onSetUpView stores the url for
 * onBubbleClick, sets the emoticon-converted text, then handles send state or read receipts.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.SignInActivity;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowSignIn extends EaseChatRow {

	private TextView contentView;
	private String url;

	public EaseChatRowSignIn(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// The received layout is inflated whatever the message direction.
		inflater.inflate(R.layout.ease_row_received_sign_in, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	public void onSetUpView() {
		userAvatarView.setImageResource(R.drawable.sign_head);
		// Alpha 130 out of 255 leaves the bubble background about 51% opaque.
		contentView.getBackground().setAlpha(130);
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		
		Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
		// A missing url attribute leaves url null, and onBubbleClick still passes it as the extra.
		url = message.getStringAttribute("url", null);
		// 设置内容
		contentView.setText(span, BufferType.SPANNABLE);
		handleTextMessage();
	}

	protected void handleTextMessage() {
		if (message.direct() == Direct.SEND) {
			setMessageSendCallback();
			// All send statuses hide both the progress bar and the status view.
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
			// Unacked one-to-one messages get a read receipt; a failed receipt is only logged.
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
		// Refreshes the whole list through the adapter.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
		// The activity opens on every tap, even when url is null.
		Intent intent = new Intent(context, SignInActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

}
