package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.GroupAdapter;
import com.ty.xdd.chat.myactivity.ScanGetGropActivity;
import com.ty.xdd.chat.presenter.AddGroupPresenter;
import com.ty.xdd.chat.presenter.impl.AddGroupPresenterImple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊列表: the groups the user is in, with a search row and a "new group" row. A new group is
 * created in the IM server with the friends picked for it and saved on the app's server as a
 * team; a group row opens the group's chat.
 */
public class GroupsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** QR text of a group, see GroupTwoDimension. */
    private static final String QR_ADD_GROUP = Constant.ADDGROUP + ":";

    private GroupAdapter groupAdapter;
    private AddGroupPresenter addGroupPresenter;
    private ProgressDialog progressDialog;

    /** Takes the xdd ids of the friends ticked in pickFriends. */
    public interface OnFriendsPicked {
        void onPicked(String[] xddIds);
    }

    /**
     * The screen a scanned QR text leads to when it names a group ("AddGroup:<groupId>"):
     * ScanGetGropActivity, which joins the group or applies to join it. Null for any other text.
     */
    public static Intent scanResultIntent(Context context, String result) {
        if (result == null || !result.startsWith(QR_ADD_GROUP)) {
            return null;
        }
        return new Intent(context, ScanGetGropActivity.class)
                .putExtra("groupId", result.substring(QR_ADD_GROUP.length()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_fragment_groups);
        addGroupPresenter = new AddGroupPresenterImple();
        groupAdapter = new GroupAdapter(this, 0, new ArrayList<EMGroup>(), new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows the joined groups; a group's icon path follows "TYTYTY000" in its description. */
    private void refresh() {
        List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
        List<String> icons = new ArrayList<String>();
        for (EMGroup group : groups) {
            String[] split = String.valueOf(group.getDescription()).split("TYTYTY000");
            icons.add(split.length >= 2 ? split[1] : "");
        }
        groupAdapter.setGroups(groups);
        groupAdapter.setImageUrlList(icons);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            newGroup();
        } else if (position > 1) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_GROUP);
            intent.putExtra("userId", groupAdapter.getGroup(position - 2).getGroupId());
            startActivity(intent);
        }
    }

    /** Asks for the name, whether the group is public and which friends are in it. */
    private void newGroup() {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(this);
        nameEdit.setId(R.id.edit_group_name);
        nameEdit.setHint(R.string.group_name);
        final CheckBox publicBox = new CheckBox(this);
        publicBox.setText(R.string.Open_group_chat);
        header.addView(nameEdit);
        header.addView(publicBox);
        pickFriends(this, new ArrayList<String>(), header, R.string.The_new_group_chat, new OnFriendsPicked() {
            @Override
            public void onPicked(String[] xddIds) {
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(GroupsActivity.this, getString(R.string.Group_name_cannot_be_empty));
                    return;
                }
                createGroup(name, publicBox.isChecked(), xddIds);
            }
        });
    }

    /**
     * Creates the group in the IM server (a public group is open to anyone who finds it, a private
     * one takes members from its owner), then saves it with its members on the app's server.
     */
    private void createGroup(final String name, final boolean isPublic, final String[] members) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.Is_to_create_a_group_chat));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
                    options.maxUsers = 200;
                    options.style = isPublic ? EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                            : EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(name, "", members,
                            getString(R.string.Invite_you_to_join_a_group_chat), options);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Map<String, String> team = new HashMap<String, String>();
                            team.put("emId", group.getGroupId());
                            team.put("teamName", name);
                            team.put("description", "");
                            team.put("isPublic", isPublic ? "1" : "0");
                            team.put("members", TextUtils.join(",", members));
                            addGroupPresenter.addGroup(team);
                            refresh();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.show(GroupsActivity.this,
                                    getString(R.string.Failed_to_create_groups) + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the user's friends (the IM contacts) off the main thread, then lets the user tick
     * those not in exclude, under header (may be null); OK hands the ticked ones to onPicked.
     */
    static void pickFriends(final Activity activity, final List<String> exclude, final View header,
            final int title, final OnFriendsPicked onPicked) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> friends = new ArrayList<String>();
                try {
                    friends.addAll(EMClient.getInstance().contactManager().getAllContactsFromServer());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                friends.removeAll(exclude);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] names = new String[friends.size()];
                        for (int i = 0; i < names.length; i++) {
                            String alias = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + friends.get(i));
                            names[i] = TextUtils.isEmpty(alias) ? friends.get(i) : alias;
                        }
                        new AlertDialog.Builder(activity)
                                .setTitle(title)
                                .setView(header)
                                .setMultiChoiceItems(names, new boolean[names.length], null)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ListView list = ((AlertDialog) dialog).getListView();
                                        List<String> picked = new ArrayList<String>();
                                        for (int i = 0; i < friends.size(); i++) {
                                            if (list.isItemChecked(i)) {
                                                picked.add(friends.get(i));
                                            }
                                        }
                                        onPicked.onPicked(picked.toArray(new String[picked.size()]));
                                    }
                                })
                                .show();
                    }
                });
            }
        }).start();
    }
}
