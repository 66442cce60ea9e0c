/*
 * Shows one group's details and acts on it. onCreate reads the group from the IM client's local
 * list and wires six rows to one click handler. Each onResume asks the find presenter for the
 * server's team, which comes back through showGroupInfo. Clicks that need the team go through
 * teamFound first. Adding members and dissolving run the IM call on a worker thread, then make the
 * server call through the add presenter on the UI thread; that presenter's callbacks report the
 * outcome and, after a dissolve, finish the activity.
 */
package com.ty.xdd.chat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.SignInActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AddGroupUserView;
import com.ty.xdd.chat.iview.FindGroupInfoView;
import com.ty.xdd.chat.myactivity.ChangeGroupDescribeActivity;
import com.ty.xdd.chat.myactivity.GroupListActivity;
import com.ty.xdd.chat.myactivity.GroupTwoDimension;
import com.ty.xdd.chat.myactivity.PublicGroupListActivity;
import com.ty.xdd.chat.presenter.AddGroupUserPresenter;
import com.ty.xdd.chat.presenter.FindGroupInfoPresenter;
import com.ty.xdd.chat.presenter.impl.AddGroupUserPresenterImpl;
import com.ty.xdd.chat.presenter.impl.FindGroupInfoPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 群资料, opened from a group chat (extra "groupId", the IM group id): the group's members (the
 * IM group's for a private group, the server team's for a public one), its description (editable
 * by the owner), its QR code, adding friends to it, its latest sign-in page and, for the owner,
 * dissolving it. The server's team for the group is looked up on every resume. Finishes with
 * RESULT_OK once the group is dissolved.
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener, FindGroupInfoView,
        AddGroupUserView {

    private String groupId;
    /**
     * IM copy of the group, read once in onCreate; the name, member list and public flag used by
     * the clicks all come from it, not from the server's team.
     */
    private EMGroup group;
    /**
     * Decides whether the dissolve row is shown and whether the describe screen gets "type" 1
     * (owner) or 0.
     */
    private boolean isOwner;
    /** The server's team of this group, null until found. */
    private GroupInfoBean team;
    private FindGroupInfoPresenter findGroupInfoPresenter;
    private AddGroupUserPresenter addGroupUserPresenter;
    /**
     * Shared by dissolve and its outcomes: shown before the IM destroy call and dismissed by
     * dissolved, by the destroy failure branch, or by showFindUserPageByTeamIdError.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_details);
        groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The owner check compares the logged-in IM user name with the group's owner as held
        // locally.
        isOwner = EMClient.getInstance().getCurrentUser().equals(group.getOwner());
        ((TextView) findViewById(R.id.tv_groupName)).setText(group.getGroupName());
        // All six rows share this activity as listener; onClick tells them apart by view id.
        int[] rows = {R.id.group_all_number, R.id.btn_add_to_group, R.id.rl_group_describe,
                R.id.rl_group_two_dimension, R.id.last_sign_in, R.id.btn_exitdel_grp};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
        // Hidden for anyone but the owner, so the btn_exitdel_grp case in onClick only runs for
        // the owner.
        findViewById(R.id.btn_exitdel_grp).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        findGroupInfoPresenter = new FindGroupInfoPresenterImpl(this);
        addGroupUserPresenter = new AddGroupUserPresenterImpl(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the describe screen fetches the team again and
        // showGroupInfo rewrites the description text.
        findGroupInfoPresenter.findGroupInfo(groupId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_all_number:
                // A private group's members are listed by IM group id alone; a public group's list
                // needs the team id, so it waits for the team.
                if (!group.isPublic()) {
                    startActivity(new Intent(this, GroupListActivity.class).putExtra("groupId", groupId));
                } else if (teamFound()) {
                    startActivity(new Intent(this, PublicGroupListActivity.class)
                            .putExtra("teamId", String.valueOf(team.getId())).putExtra("groupId", groupId));
                }
                break;
            case R.id.btn_add_to_group:
                // Current members are passed as the exclude list, so the dialog offers only
                // friends not yet in the group, with no header view.
                GroupsActivity.pickFriends(this, group.getMembers(), null, R.string.confirm_the_members,
                        new GroupsActivity.OnFriendsPicked() {
                            @Override
                            public void onPicked(String[] xddIds) {
                                addMembers(xddIds);
                            }
                        });
                break;
            case R.id.rl_group_describe:
                if (teamFound()) {
                    Intent intent = new Intent(this, ChangeGroupDescribeActivity.class);
                    intent.putExtra("groupDescribe", team.getDescription());
                    intent.putExtra("id", team.getId());
                    intent.putExtra("groupId", groupId);
                    // The describe screen gets "type" 1 when the current user owns the group and 0
                    // otherwise.
                    intent.putExtra("type", isOwner ? 1 : 0);
                    startActivity(intent);
                }
                break;
            case R.id.rl_group_two_dimension:
                startActivity(new Intent(this, GroupTwoDimension.class).putExtra("groupId", groupId)
                        .putExtra("groupName", group.getGroupName()));
                break;
            case R.id.last_sign_in:
                if (teamFound()) {
                    // The answer comes back through showSignIn.
                    findGroupInfoPresenter.findLastSign(String.valueOf(team.getId()));
                }
                break;
            case R.id.btn_exitdel_grp:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.dissolution_group_hint)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dissolve();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Toasts when the team has not arrived yet and returns whether it has; every caller skips its
     * action on false.
     */
    private boolean teamFound() {
        if (team == null) {
            ToastUtils.show(this, getString(R.string.Failed_to_get_group_chat_information));
        }
        return team != null;
    }

    /** Adds the friends to the IM group, then to the server's team. */
    private void addMembers(final String[] xddIds) {
        // Nothing ticked gives an empty array, and then no IM or server call is made.
        if (xddIds.length == 0) {
            return;
        }
        // The server's team is only told about the new members after the IM call succeeds, and
        // that call is made back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().addUsersToGroup(groupId, xddIds);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addGroupUserPresenter.addGroupUser(xddIds, groupId);
                        }
                    });
                } catch (HyphenateException e) {
                    ToastUtils.show(GroupDetailsActivity.this,
                            getString(R.string.Add_group_members_fail) + e.getMessage());
                }
            }
        }).start();
    }

    /** Destroys the IM group, then deletes its team: by IM id for a private group, by team id for a public one. */
    private void dissolve() {
        // A public group's team is deleted by team id, so that id must be known before the IM
        // group is destroyed; a private one is deleted by IM group id and needs no team.
        if (group.isPublic() && !teamFound()) {
            return;
        }
        // Stays up until a remove callback reaches dissolved, or an error path dismisses it.
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // team is non-null here for a public group, because the check before
                            // the IM call returned early when it was missing.
                            if (group.isPublic()) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("id", String.valueOf(team.getId()));
                                addGroupUserPresenter.removePublicGroup(params);
                            } else {
                                addGroupUserPresenter.removePrivateGroup(groupId);
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the dialog closes and the activity stays open; nothing
                            // has been sent to the server.
                            progressDialog.dismiss();
                            ToastUtils.show(GroupDetailsActivity.this,
                                    getString(R.string.Dissolve_group_chat_tofail) + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reached from both remove callbacks. RESULT_OK tells the opener the group is gone.
     */
    private void dissolved() {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showGroupInfo(GroupInfoBean groupInfo) {
        // Once set, every later teamFound check passes; each resume replaces it with a fresh copy.
        team = groupInfo;
        ((TextView) findViewById(R.id.rl_group_describe)).setText(getString(R.string.group_describe) + "："
                + groupInfo.getDescription());
    }

    @Override
    public void showSignIn(Object url) {
        // A null answer means the team has no sign-in page yet; otherwise the object is turned
        // into a string and opened as the page's url.
        if (url == null) {
            ToastUtils.show(this, "暂无签到");
        } else {
            startActivity(new Intent(this, SignInActivity.class).putExtra("url", String.valueOf(url)));
        }
    }

    @Override
    public void showFindUserPageByTeamIdsuccess(Object success) {
        // Add success only toasts; the progress dialog is not used for adding members.
        ToastUtils.show(this, "添加成功");
    }

    @Override
    public void showFindUserPageByTeamIdError(Object error) {
        // This error path is shared by the presenter's calls, so it also closes the dialog a
        // dissolve left showing.
        progressDialog.dismiss();
        ToastUtils.show(this, String.valueOf(error));
    }

    @Override
    public void showRemovePublicGroup(String result) {
        dissolved();
    }

    @Override
    public void showRemovePrivateGroup(String result) {
        dissolved();
    }

    @Override
    public void showAccountFailure() {
        // Both account-failure callbacks log the user out the same way.
        IntentUtil.logout(this);
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(this);
    }
}
