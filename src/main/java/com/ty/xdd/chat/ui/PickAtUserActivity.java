/*
 * Lets the user pick one group member to mention and returns that member to the caller as the
 * activity result. The group id comes from the "groupId" extra. The group is fetched from the
 * server on a worker thread, its member ids are collected, and the presenter is asked, on the UI
 * thread, to look them up. The presenter answers through showFindUserByXddIdList, which sorts the
 * members by initial letter off the UI thread and fills FriendList, the list the adapter displays.
 * A progress dialog stays up from onCreate until either a result or an error arrives.
 */
package com.ty.xdd.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.HanziToPinyin;
import com.ty.api.bean.FindFriendListBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.GroupAtListAdapter;
import com.ty.xdd.chat.iview.FindUserByXddIdListView;
import com.ty.xdd.chat.presenter.FindUserByXddIdListPresenter;
import com.ty.xdd.chat.presenter.impl.FindUserByXddIdListPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 可以@某人界面
 * 
 */
public class PickAtUserActivity extends BaseActivity implements FindUserByXddIdListView{

    private ListView listView;
    private GroupAtListAdapter groupListAdapter;

    private ProgressDialog progressDialog;
    /**
     * Filled once, on the worker thread, and then handed to the presenter on the UI thread.
     */
    private List<String> members = new ArrayList<String>();
    private EaseSidebar sidebar;

    /**
     * The adapter is built over this exact object, so it is only refilled, never reassigned.
     */
    private List<FindFriendListBean> FriendList = new ArrayList<FindFriendListBean>();
    private FindUserByXddIdListPresenter findUserByXddIdListPresenter;
    private EMGroup group = null;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_at_user);


        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(getString(R.string.dl_waiting));
        progressDialog.show();
        findUserByXddIdListPresenter = new FindUserByXddIdListPresenterImpl(this);
        groupId = getIntent().getStringExtra("groupId");
        // Taken from the local group manager before the server fetch, and used below on the UI
        // thread for the owner check.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        listView = (ListView) findViewById(R.id.list);
        // The server call runs off the UI thread, and the presenter is invoked back on the UI
        // thread. On `HyphenateException` the member lookup never starts; the error is shown on
        // the UI thread and the dialog dismissed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    members.addAll(group.getMembers());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("ljx",members.toString());
                            findUserByXddIdListPresenter.FindUserByXddIdList(members);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showFindUserByXddIdError(e.getMessage());
                        }
                    });
                }
            }
        }).start();

        sidebar = (EaseSidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        //设置adapter
        groupListAdapter = new GroupAtListAdapter(FriendList , this);
        // Compares the logged-in user with the group owner taken from the locally held group.
        boolean isOwner = EMClient.getInstance().getCurrentUser().equals(group.getOwner());
        listView.setAdapter(groupListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses getItemAtPosition instead of indexing FriendList, so ListView accounts for
                // any header rows.
                String xddid=((FindFriendListBean)listView.getItemAtPosition(position)).getXddId();
                String username=((FindFriendListBean)listView.getItemAtPosition(position)).getUserName();
                // Picking yourself does nothing and the screen stays open. Any other member is
                // returned as "xddid" and "username" with RESULT_OK.
                if(!EMClient.getInstance().getCurrentUser().equals(xddid)){
                    setResult(RESULT_OK, new Intent().putExtra("xddid", xddid).putExtra("username", username));
                    finish();
                }
            }
        });

    }

    /**
     * Builds a row labelled with the all_members string and the group icon, and adds it to the top
     * of the list as a header view.
     */
    private void addHeadView(){
        View view = LayoutInflater.from(this).inflate(R.layout.group_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.group_list_item_tv);
        textView.setText(getString(R.string.all_members));
        ImageView imageView = (ImageView) view.findViewById(R.id.group_list_item_iv);
        imageView.setImageResource(R.drawable.ease_groups_icon);
        listView.addHeaderView(view);
    }


    @Override
    public void showFindUserByXddIdError(Object error) {
        progressDialog.dismiss();
        // The error is shown as a toast through string concatenation, so a null error appears as
        // the text "null".
        ToastUtils.show(this, error+"");
    }

    @Override
    public void showFindUserByXddIdList(final List<FindFriendListBean> FindFriendList) {
        // Sorted as a copy, then copied into `FriendList` rather than reassigned, because the
        // adapter holds that list object.
        final List<FindFriendListBean> sorted = new ArrayList<FindFriendListBean>(FindFriendList);

        // Initial letters and sorting are computed on a worker thread. `FriendList` is refilled,
        // the adapter notified and the dialog dismissed afterwards on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                for (FindFriendListBean user : sorted) {
                    // 首字母转成大写
                    setUserInitialLetter(user);
                }
                // 对list进行排序
                Collections.sort(sorted, new Comparator<FindFriendListBean>() {
                    // Members with the same letter are ordered by user name. "#" sorts after every
                    // letter, and other letters compare as strings. For example, initials "#", "B"
                    // and "A" end up in the order A, B, #.
                    public int compare(FindFriendListBean lhs, FindFriendListBean rhs) {
                        if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                            return lhs.getUserName().compareTo(rhs.getUserName());
                        } else {
                            if ("#".equals(lhs.getInitialLetter())) {
                                return 1;
                            } else if ("#".equals(rhs.getInitialLetter())) {
                                return -1;
                            }
                            return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                        }

                    }
                });
                runOnUiThread(new Runnable() {
                    public void run() {
                        FriendList.clear();
                        FriendList.addAll(sorted);
                        groupListAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                });

            }
        }).start();
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(this);
    }

    /**
     * 设置用户首字母
     *
     * @param user
     */
    public static void setUserInitialLetter(FindFriendListBean user) {
        // Works out one display letter for the sidebar, from the trimmed user name, or from the
        // xdd id when the name is empty.
        final String DefaultLetter = "#";
        final int size = 1;
        String name = "";
        if (!TextUtils.isEmpty(user.getUserName())) {
            name = user.getUserName().trim();
        } else {
            name = user.getXddId().trim();
        }
        String header="";
        // A leading digit goes straight to "#". Anything else is passed to HanziToPinyin, and the
        // first character of the first token's target is upper-cased. For example, "alice" gives
        // "A".
        if (Character.isDigit(name.charAt(0))) {
            header = DefaultLetter;
        } else {
            header = HanziToPinyin.getInstance().get(name.substring(0, size))
                    .get(0).target.substring(0, size).toUpperCase();
        }

        user.setInitialLetter(header);

        //如果不在A-Z中则默认为“#”
        char c = header.toLowerCase().charAt(0);
        // Anything outside A to Z after conversion falls back to "#". A name starting with "_"
        // gives "_" above, which is replaced here.
        if (c < 'a' || c > 'z') {
            user.setInitialLetter(DefaultLetter);
        }
    }
}
