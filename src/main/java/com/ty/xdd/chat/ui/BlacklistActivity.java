/*
 * Lists the IM blacklist usernames from the SDK's contact manager, backed by the blackList field.
 * A tap and a long-press both open a one-item dialog. Choosing its item removes the user on a
 * background thread behind a progress dialog. Back on the UI thread, the dialog is dismissed, a
 * toast shows only on failure, and the list is reloaded from the SDK.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the IM blacklist. A tap or long-press on a user offers to take him off the list.
 */
public class BlacklistActivity extends Activity implements View.OnClickListener {

    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;
    /**
     * The adapter wraps this same list object, so it is cleared and refilled in place; replacing
     * it would leave the adapter showing the old list.
     */
    private final List<String> blackList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_black_list);
        findViewById(R.id.ic_back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list);
        tvEmpty = (TextView) findViewById(R.id.empty_text);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, blackList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmRemove(blackList.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmRemove(blackList.get(position));
                // Returning true consumes the long-press, so the tap listener does not open a
                // second dialog.
                return true;
            }
        });
        refresh();
    }

    /**
     * Reloads from the SDK instead of editing the list locally, so after a removal, successful or
     * not, the screen shows the SDK's current list.
     */
    private void refresh() {
        blackList.clear();
        List<String> names = EMClient.getInstance().contactManager().getBlackListUsernames();
        // A null result is treated as an empty blacklist.
        if (names != null) {
            blackList.addAll(names);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when no names were loaded.
        tvEmpty.setVisibility(blackList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmRemove(final String username) {
        // The dialog offers one item; leaving it without choosing does nothing.
        new AlertDialog.Builder(this)
                .setTitle(username)
                .setItems(new String[]{getString(R.string.move_out_backlist)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeOutBlacklist(username);
                    }
                }).show();
    }

    private void removeOutBlacklist(final String username) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.Is_unblock));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // A blocking network call, hence the separate thread; on success error stays
                    // null.
                    EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    error = getString(R.string.Removed_from_the_failure);
                }
                // Copied to a final local so the UI-thread runnable can read it.
                final String message = error;
                // The dialog, toast and list are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (message != null) {
                            ToastUtils.show(BlacklistActivity.this, message);
                        }
                        refresh();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_back) {
            finish();
        }
    }
}
