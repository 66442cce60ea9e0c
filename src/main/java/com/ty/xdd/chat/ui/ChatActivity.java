/*
 * Shows one IM conversation and sends text into it, in single or group mode chosen by the chatType
 * extra. The title comes from the group name, from the userName extra or from a stored alias.
 * refresh reloads every message from the SDK conversation into messages, marks them read and
 * scrolls to the end; it runs on resume, after a send, and on the UI thread when the listener sees
 * a message for this chat. The listener is registered only between onResume and onPause.
 * MessageAdapter chooses one of four row types per message, and group results return through
 * onActivityResult.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowAddFriendText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSignIn;
import com.ty.api.ConstantString;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with the IM user given by the extra "userId" (a xdd id). Official accounts also pass
 * "userName" (shown as title) and "uid". Started with "chatType" = CHATTYPE_GROUP, "userId" is a
 * group id and the chat is the group's: a typed "@" picks the member to mention (PickAtUserActivity)
 * and the title bar opens the group's details (GroupDetailsActivity). Text messages use the
 * add-friend text row, messages with a "url" attribute the sign-in row. The favourites can be opened from here to forward one into this
 * conversation.
 */
public class ChatActivity extends Activity implements View.OnClickListener {

    /** enterType handed to CollectListActivity: entered from a chat, so forwarding is offered. */
    public static final String ENTERTYPE_CHAT = "2";

    /**
     * Absent from the intent, the chat defaults to CHATTYPE_SINGLE.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /**
     * Request codes that tell the picked member apart from the group-details result in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_AT_USER = 1;
    private static final int REQUEST_GROUP_DETAILS = 2;

    private String toChatUsername;
    private int chatType;
    private ListView listView;
    private EditText etMessage;
    private MessageAdapter adapter;
    /**
     * Shared by refresh and MessageAdapter; refilled in place so the adapter keeps the same list.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // One message for this chat in the batch is enough to reload; the reload goes to the
            // UI thread because it changes the adapter.
            if (isFromThisChat(list)) {
                refreshOnUiThread();
            }
        }

        // Command messages are ignored here.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra("userId");
        chatType = intent.getIntExtra(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        String userName = intent.getStringExtra("userName");
        if (chatType == CHATTYPE_GROUP) {
            // The group name comes from the SDK's local group; an unknown group shows its id.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            userName = group != null ? group.getGroupName() : toChatUsername;
        } else if (TextUtils.isEmpty(userName)) {
            // The alias is stored under SPALIAS_BY_XDDID plus the id, e.g. the prefix followed by
            // "123"; with none stored, the id itself is the title.
            userName = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + toChatUsername, toChatUsername);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(userName);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
        listView = (ListView) findViewById(R.id.list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The group-details control and the "@" watcher exist only in group mode.
        if (chatType == CHATTYPE_GROUP) {
            findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.right_layout).setOnClickListener(this);
            etMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A typed "@" lets the user pick the member to mention.
                    if (count == 1 && s.charAt(start) == '@') {
                        // count == 1 means one character was inserted, so typing "@" opens the
                        // picker, but pasting "@bob" (count 4) or deleting does not.
                        startActivityForResult(new Intent(ChatActivity.this, PickAtUserActivity.class)
                                .putExtra("groupId", toChatUsername), REQUEST_PICK_AT_USER);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise unsuccessful result changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_AT_USER) {
            // The name and a space go in at the cursor right after the typed "@": with "hi @" and
            // "bob" picked, the text becomes "hi @bob ".
            etMessage.getText().insert(etMessage.getSelectionStart(), data.getStringExtra("username") + " ");
        } else if (requestCode == REQUEST_GROUP_DETAILS) {
            // The group was dissolved.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading before listening picks up messages that arrived while the screen was paused.
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so a paused screen does not reload.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private boolean isFromThisChat(List<EMMessage> list) {
        for (EMMessage message : list) {
            // A group message belongs to the group it was sent to; a single chat's to its sender.
            Object peer = chatType == CHATTYPE_GROUP ? message.getTo() : message.getFrom();
            // A null peer id never matches, so no batch triggers a reload.
            if (toChatUsername != null && toChatUsername.equals(peer)) {
                return true;
            }
        }
        return false;
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** Reloads the conversation, marks it read and scrolls to the newest message. */
    private void refresh() {
        // The last argument asks the SDK to create the conversation if none exists; the null check
        // below still guards the result.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Selects the last index, e.g. 4 for five messages, so the newest message is in view.
            listView.setSelection(messages.size() - 1);
        }
    }

    private void sendText() {
        String content = etMessage.getText().toString();
        // Whitespace-only input is not sent; other text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            // Without this, a group message would be sent as a single chat addressed to the group
            // id.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        etMessage.setText("");
        // The reload shows the message just sent.
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.btn_more:
                // The favourites, entered from this chat: a forwarded item goes to toChatUserId.
                Intent intent = new Intent(this, CollectListActivity.class);
                intent.putExtra("toChatUserId", toChatUsername);
                intent.putExtra(ConstantString.ENTERTYPE, ENTERTYPE_CHAT);
                startActivity(intent);
                break;
            case R.id.right_layout:
                // A successful result from the details screen ends this chat through
                // onActivityResult.
                startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername),
                        REQUEST_GROUP_DETAILS);
                break;
            default:
                break;
        }
    }

    /**
     * getViewTypeCount returns 4, and every type value here must stay between 0 and 3 for
     * ListView's row recycling.
     */
    private static final int TYPE_SIGN_IN = 0;
    private static final int TYPE_TEXT_RECEIVED = 1;
    private static final int TYPE_TEXT_SENT = 2;
    private static final int TYPE_OTHER = 3;

    /** The conversation's messages, one chat row each. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // Any non-text body, images included, gets the generic row.
            if (!(message.getBody() instanceof EMTextMessageBody)) {
                return TYPE_OTHER;
            }
            // A text with a "url" attribute is checked first, so it gets the sign-in row whichever
            // direction it went.
            if (message.getStringAttribute("url", null) != null) {
                return TYPE_SIGN_IN;
            }
            return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_TEXT_RECEIVED : TYPE_TEXT_SENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            switch (getItemViewType(position)) {
                // A new row sets itself up; a reused one is set up for this message.
                case TYPE_SIGN_IN:
                    // The instanceof check makes sure a reused row is of the right class before it
                    // is set up again.
                    if (convertView instanceof EaseChatRowSignIn) {
                        ((EaseChatRowSignIn) convertView).setUpView(message, position);
                        return convertView;
                    }
                    return new EaseChatRowSignIn(ChatActivity.this, message, position, this);
                case TYPE_TEXT_RECEIVED:
                case TYPE_TEXT_SENT:
                    if (convertView instanceof EaseChatRowAddFriendText) {
                        ((EaseChatRowAddFriendText) convertView).setUpView(message, position);
                        return convertView;
                    }
                    return new EaseChatRowAddFriendText(ChatActivity.this, message, position, this);
                default: {
                    // An image message (a favourite forwarded here): sender and picture.
                    LinearLayout row;
                    // A reused view in this type is always the LinearLayout built below, so the
                    // cast holds.
                    if (convertView != null) {
                        row = (LinearLayout) convertView;
                    } else {
                        row = new LinearLayout(ChatActivity.this);
                        row.setOrientation(LinearLayout.VERTICAL);
                        // Padding is in raw pixels, not dp.
                        row.setPadding(24, 16, 24, 16);
                        row.addView(new TextView(ChatActivity.this));
                        // 120dp in pixels: at density 3.0 the picture is 360 by 360.
                        int size = (int) (120 * getResources().getDisplayMetrics().density);
                        ImageView image = new ImageView(ChatActivity.this);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        row.addView(image, new LinearLayout.LayoutParams(size, size));
                    }
                    TextView from = (TextView) row.getChildAt(0);
                    ImageView image = (ImageView) row.getChildAt(1);
                    // A sent message shows "我" as the sender; a received one shows the sender id.
                    from.setText(message.direct() == EMMessage.Direct.SEND ? "我"
                            : String.valueOf(message.getFrom()));
                    row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
                    if (message.getBody() instanceof EMImageMessageBody) {
                        final String path = "file://" + ((EMImageMessageBody) message.getBody()).getLocalUrl();
                        ImageLoaderUtils.displayImage(ChatActivity.this, path, image);
                        // A tap shows the picture large.
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ChatActivity.this, BigPhotoActivity.class).putExtra("path", path));
                            }
                        });
                    } else {
                        // A recycled row drops any earlier picture and click handler.
                        image.setImageDrawable(null);
                        image.setOnClickListener(null);
                    }
                    return row;
                }
            }
        }
    }
}
