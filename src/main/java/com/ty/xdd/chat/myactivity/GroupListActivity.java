/*
 * Lists the members of a chat group and lets the group owner remove them. The group ID comes from
 * the intent, and the member list is read once from the locally cached group. That same list backs
 * the adapter, the tap handler that opens a member's profile and the long-press removal. Removal
 * runs on a worker thread, and the list entry is dropped on the UI thread after the server call
 * succeeds.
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
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.ty.api.ConstantString;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.GroupListAdapter;
import com.ty.xdd.chat.ui.BaseActivity;
import com.ty.xdd.chat.ui.UserProfileActivity;

import java.util.List;

public class GroupListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private LinearLayout llBack;
	private GroupListAdapter groupListAdapter;
	private String groupId;
	private EMGroup group;
	private ListView groupList;
	/**
	 * Member usernames; the adapter, the tap handler and removal all share this one list, so the
	 * view and the indexes stay aligned.
	 */
	private List<String> lists;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		init();
		groupList.setAdapter(groupListAdapter);
		groupList.setOnItemClickListener(this);
		groupList.setOnItemLongClickListener(this);
		
		
	}

	public void init(){
		
		Intent intent = getIntent();
		groupId = intent.getExtras().getString("groupId");
		// Reads the group from the client's local cache, so the list shows what was cached when
		// the screen opened.
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		lists = group.getMembers();
		llBack=(LinearLayout) findViewById(R.id.group_list_back);
		groupList = (ListView) findViewById(R.id.group_list);
		
		groupListAdapter = new GroupListAdapter(lists, this);
		llBack.setOnClickListener(this);
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the same list on return; it does not fetch the members again.
		if(groupListAdapter!=null){
			groupListAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_list_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, UserProfileActivity.class);
		intent.putExtra("username", lists.get(position));
		startActivity(intent);
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// A removal is offered only when the pressed member is not the logged-in user's own stored
		// number and the current chat user owns the group.
		if (!lists.get(position).equals(SharedPreUtils.getString(ConstantString.spXddNumber)) && EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("确定要移除该成员？")
	               .setCancelable(false)
	               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // Saves the index in a field so the UI-thread callback after removal
	                	   // knows which row to drop.
	                	   GroupListActivity.this.position = position;
	                	   deleteMembersFromGroup(lists.get(position));
	                	   dialog.cancel();
	                   }
	               })
	               .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               })
	               .show();
	        builder.create();
		}
		
		// Returning true consumes the long press in every case, so no tap follows it.
		return true;
	}
	private ProgressDialog deleteDialog;
	/**
	 * Index of the member being removed; it is set just before deleteMembersFromGroup runs.
	 */
	private int position;
	 /**
     * 删除群成员
     * @param username
     */
    protected void deleteMembersFromGroup(final String username) {
        final String areRemovedMessage=getResources().getString(R.string.Are_removed);
        final String deleteFailedMessage=getResources().getString(R.string.Delete_failed);
        deleteDialog=new ProgressDialog(this);
        deleteDialog.setMessage(areRemovedMessage);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        
        // The removal call runs off the main thread; the list and adapter are changed only inside
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    //删除被选中的成员
                    EMClient.getInstance().groupManager().removeUserFromGroup(groupId,username);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            deleteDialog.dismiss();
                            // Drops the row only after the server accepted the removal, so a
                            // failed call leaves the list unchanged.
                            lists.remove(position);
                            groupListAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (final Exception e) {
                	deleteDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), deleteFailedMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
