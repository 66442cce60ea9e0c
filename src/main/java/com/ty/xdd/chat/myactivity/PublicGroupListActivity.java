/*
 * Shows the members of a chat group page by page in a pull-to-refresh list and lets the group
 * owner remove members. init() reads teamId and groupId from the intent extras, looks up the group
 * in the chat client and requests page 0. Pull-down and pull-up request pages again through the
 * same presenter. Each success callback turns the returned users into ids in lists and caches id
 * mappings and head icons in shared preferences. A long press opens a confirm dialog, saves the
 * row index in position and asks the remove presenter to delete the member, and showDeleteSuccess
 * then drops that row.
 */
package com.ty.xdd.chat.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.ty.api.ConstantString;
import com.ty.api.bean.PageBean;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.GroupListAdapter;
import com.ty.xdd.chat.iview.FindUserPageByTeamIdView;
import com.ty.xdd.chat.iview.RemoveGroupUserView;
import com.ty.xdd.chat.presenter.FindUserPageByTeamIdPresenter;
import com.ty.xdd.chat.presenter.RemoveGroupUserPresenter;
import com.ty.xdd.chat.presenter.impl.FindUserPageByTeamIdPresenterImpl;
import com.ty.xdd.chat.presenter.impl.RemoveGroupUserPresenterImpl;
import com.ty.xdd.chat.ui.BaseActivity;
import com.ty.xdd.chat.ui.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicGroupListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener ,FindUserPageByTeamIdView,AdapterView.OnItemLongClickListener,RemoveGroupUserView {

    private LinearLayout llBack;

    private PullToRefreshListView groupList;

    private GroupListAdapter groupListAdapter;

    /**
     * Backing list of the adapter, holding one id per row. The response of page 0 clears it, and
     * every page response appends to it.
     */
    private List<String> lists = new ArrayList<String>();

    private FindUserPageByTeamIdPresenter findUserPageByTeamIdPresenter;

    private PageBean<UserBean> pageBean;
    /**
     * Sent as the page size string with every request; the success handler also stops after 30
     * records, the same number.
     */
    private int pageSize = 30;
    /**
     * Page index sent to the presenter as a string together with pageSize. It starts at 0,
     * pull-down resets it to 0, pull-up adds one and a failed request sets it back to the last
     * page received.
     */
    private int currentPage = 0;

    private String  teamId;
    private String  groupId;

    /**
     * Looked up locally by groupId in init; the long-press check compares its owner with the
     * current user, and removal sends its group id.
     */
    private EMGroup group;

    private ProgressDialog deleteDialog;
    private RemoveGroupUserPresenter removeGroupUserPresenter;//删除群成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_list);
        init();



        // init() has to run first, because it creates groupList and the adapter used here.
        groupList.setAdapter(groupListAdapter);
        groupList.setOnItemClickListener(this);
        // Long clicks are set on the inner ListView, not on the pull-to-refresh wrapper;
        // onItemLongClick returns true, so the long press counts as handled.
        groupList.getRefreshableView().setOnItemLongClickListener(this);
        groupList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The rows stay until the response of page 0 arrives and replaces them.
                currentPage = 0;
                findUserPageByTeamIdPresenter.findUserPageByTeamId(teamId,""+pageSize,currentPage+"");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the current one, e.g. 1 after page 0; a failed request
                // sets the counter back in showFindUserPageByTeamIdError.
                currentPage = currentPage+1;
                findUserPageByTeamIdPresenter.findUserPageByTeamId(teamId,""+pageSize,currentPage+"");
            }
        });

    }

    public void init() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
       // getExtras() is read without a null check, so the caller has to supply the teamId and
       // groupId extras.
       teamId = bundle.getString("teamId");
        groupId = bundle.getString("groupId");
        // getGroup reads the chat client's local group data; the result is used later by
        // onItemLongClick and deleteMembersFromGroup.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        llBack = (LinearLayout) findViewById(R.id.group_list_back);

        groupList = (PullToRefreshListView) findViewById(R.id.group_list);
        // BOTH lets pull-down reload page 0 and pull-up load the next page; the labels below are
        // set only on the end (pull-up) loading layout.
        groupList.setMode(PullToRefreshBase.Mode.BOTH);
        groupList.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_load));
        groupList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.loading));
        groupList.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_to_load));

        groupListAdapter = new GroupListAdapter(lists, this);

        llBack.setOnClickListener(this);

        findUserPageByTeamIdPresenter = new FindUserPageByTeamIdPresenterImpl(PublicGroupListActivity.this);

        // The first request, for page 0, goes out before the remove presenter is created.
        findUserPageByTeamIdPresenter.findUserPageByTeamId(teamId,""+pageSize,currentPage+"");

        removeGroupUserPresenter = new RemoveGroupUserPresenterImpl(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupListAdapter != null) {
            // Redraws the rows each time the activity comes back to the foreground.
            groupListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_list_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,UserProfileActivity.class);
        // Row positions are one higher than indices into lists, so position 1 opens lists.get(0);
        // the id is passed as the username extra.
        intent.putExtra("username",lists.get(position-1));
        startActivity(intent);
    }

    @Override
    public void showFindUserPageByTeamIdError(Object object) {
        ToastUtils.show(this, ""+object);
        // Falls back to the last page received, or 0 if none has arrived, e.g. after page 2 a
        // pull-up asks for 3, it fails, currentPage returns to 2 and the next pull-up asks for 3
        // again.
        currentPage = pageBean == null ? 0 : pageBean.getCurrentPage();
        groupList.onRefreshComplete();
    }

    @Override
    public void showFindUserPageByTeamIdsuccess(Object object) {
        // The refresh indicator is stopped before the response is read.
        groupList.onRefreshComplete();
        pageBean = (PageBean<UserBean>) object;
        // Page 0 replaces all rows, which covers both the first load and a pull-down; any later
        // page appends.
        if (pageBean.getCurrentPage() == 0) {
            lists.clear();
        }
        List<UserBean> list = pageBean.getRecordSet();
        for (int i=0;i<list.size();i++){

            // At most 30 records of a page are used, matching pageSize.
            if (i==30){
                break;
            }
            // Each user is stored under both directions of the id mapping, and its head icon under
            // both ids, so either id can be turned into the other or into a head icon.
            lists.add(list.get(i).getXddId());
            //Key:小电档ID        Value:用户Id
            SharedPreUtils.putString(ConstantString.SPFRIENDID_BY_XDDID+list.get(i).getXddId(),list.get(i).getId()+"");
            //Key:用户Id        Value:小电档ID
            SharedPreUtils.putString(ConstantString.SP_XDDIDID_BY_USERID+list.get(i).getId(),list.get(i).getXddId()+"");
            //存用户头像
            SharedPreUtils.setHeadIconByUserId(list.get(i).getId()+"",list.get(i).getHeaderIcon());
            SharedPreUtils.setHeadIconByXddId(list.get(i).getXddId(),list.get(i).getHeaderIcon());

        }
        groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAcountFailure() {
        // Only stops the refresh indicator; unlike the error path, currentPage is not rolled back.
        groupList.onRefreshComplete();

    }
    /**
     * Index into lists of the member chosen for removal; set when the dialog is confirmed and read
     * by showDeleteSuccess.
     */
    private int position;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


        // The dialog appears only when the pressed member is not the locally stored own number and
        // the current chat user owns the group; otherwise the press ends with no effect.
        if(!lists.get(position-1).equals(SharedPreUtils.getString(ConstantString.spXddNumber))&&EMClient.getInstance().getCurrentUser().equals(group.getOwner())){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要移除该成员？")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Saved before the request so that the success callback knows which
                            // row to drop.
                            PublicGroupListActivity.this.position = position-1;
                            deleteMembersFromGroup(lists.get(position-1));
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
            builder.create();
        }
        return true;
    }
    protected  void deleteMembersFromGroup(final String username) {
        String st1 = getResources().getString(R.string.Are_removed);
        getResources().getString(R.string.Delete_failed);
        // A new progress dialog is made for each removal and stays up until showError or
        // showDeleteSuccess dismisses it.
        deleteDialog = new ProgressDialog(PublicGroupListActivity.this);

        deleteDialog.setMessage(st1);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
     // Passes the member, the loaded group's id and the groupId from the intent.
     removeGroupUserPresenter.removeGroupUser(username,group.getGroupId(),groupId);
    }

    @Override
    public void showError(final Object responseBody) {

        // Dismissal and the toast are posted to the main thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                deleteDialog.dismiss();
                ToastUtils.show(PublicGroupListActivity.this, responseBody+"");
            }
        });
    }

    @Override
    public void showDeleteSuccess(Object name) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Removes the saved index, e.g. confirming on list position 3 saved 2 and removes
                // lists[2].
                lists.remove(position);
                groupListAdapter.notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });
    }
}
