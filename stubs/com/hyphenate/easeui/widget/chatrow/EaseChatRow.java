// Stand-in for the EaseUI kit's EaseChatRow: the base of a chat list row. The constructor inflates the
// subclass's layout (onInflatView), looks up the kit's common views (avatar R.id.iv_userhead, progress
// R.id.progress_bar, status R.id.msg_status; null when the layout lacks them), lets the subclass look up
// its own (onFindViewById), makes a click on R.id.bubble (or the whole row when there is none) call
// onBubbleClick, and sets the row up for its message (setUpView), naming the sender of a received group message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.ty.xdd.chat.R;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;

    protected ImageView userAvatarView;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    /** Friend-card attributes of the message, filled by subclasses that show one. */
    protected String xddId;
    protected String uid;

    private EMCallBack messageSendCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);

        onInflatView();
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();

        View bubble = findViewById(R.id.bubble);
        (bubble != null ? bubble : this).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });

        setUpView(message, position);
    }

    /**
     * Shows message (at position in the list) in this row; an adapter reusing the row calls it again.
     * A received group message shows its sender's nick (R.id.tv_userid), other messages none.
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        TextView nickView = (TextView) findViewById(R.id.tv_userid);
        if (nickView != null) {
            boolean fromGroupMember = message.getChatType() != EMMessage.ChatType.Chat
                    && message.direct() == EMMessage.Direct.RECEIVE;
            nickView.setVisibility(fromGroupMember ? VISIBLE : GONE);
            if (fromGroupMember) {
                EaseUserUtils.setUserNick(context, message.getFrom(), nickView);
            }
        }
        onSetUpView();
    }

    /**
     * For a message this row sends: once EMChatManager reports the send's outcome, onUpdateView runs
     * on the main thread.
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {

                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /** Inflate the row's layout into this (inflater.inflate(layout, this)). */
    protected abstract void onInflatView();

    /** Look up the row's own views. */
    protected abstract void onFindViewById();

    /** Fill the views from message. */
    protected abstract void onSetUpView();

    /** The message's send status changed. */
    protected abstract void onUpdateView();

    /** The bubble was clicked. */
    protected abstract void onBubbleClick();
}
