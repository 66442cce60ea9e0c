package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ty.api.ConstantString;
import com.ty.xdd.chat.R;

/**
 * The menu of one favourite, started for result by CollectListActivity (extras "type",
 * "position", enterType). Result 1 = delete; result 2 = forward, offered only when the favourites
 * were entered from a chat (ChatActivity.ENTERTYPE_CHAT); the settings tab enters with "1".
 */
public class CollectListMenuActivity extends Activity implements View.OnClickListener {

    public static final int RESULT_DELETE = 1;
    public static final int RESULT_FORWARD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String enterType = getIntent().getStringExtra(ConstantString.ENTERTYPE);
        boolean fromChat = ChatActivity.ENTERTYPE_CHAT.equals(enterType);
        setContentView(fromChat ? R.layout.context_menu_for_collectlist
                : R.layout.context_menu_for_collectlistother);
        findViewById(R.id.delete).setOnClickListener(this);
        if (fromChat) {
            findViewById(R.id.tv_send).setOnClickListener(this);
        }
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                setResult(RESULT_DELETE);
                finish();
                break;
            case R.id.tv_send:
                setResult(RESULT_FORWARD);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
