/*
 * Shows the entries of one official account, chosen by the "id" and "title" extras. onCreate
 * stores the id in a static field, shows a shortened title and asks the presenter to load the
 * entries. The presenter then calls showOfficialAccountsList, which fills the ListView. Tapping an
 * entry opens ChatActivity with that entry's user name, xdd id and id.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ty.api.ConstantString;
import com.ty.api.bean.OfficialAccountsListInfo;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.OfficialAccountsListAdapter;
import com.ty.xdd.chat.iview.IOfficialAccountsListView;
import com.ty.xdd.chat.presenter.IOfficialAccountsListPresent;
import com.ty.xdd.chat.presenter.impl.IOfficialAccountsListPresentImpl;

import java.util.ArrayList;
import java.util.List;

public class OfficialAccountsListActivity extends Activity implements IOfficialAccountsListView {
    List<OfficialAccountsListInfo> list = new ArrayList<OfficialAccountsListInfo>();
    /**
     * Static, so all instances share it and other code can read it without an instance. Each
     * onCreate overwrites it with the current extra.
     */
    public static int id;
    private String titleName;
    private IOfficialAccountsListPresent accountsPresent;
    private ListView officialAccountsList;
    private OfficialAccountsListAdapter adapter;
    private LinearLayout layout;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The extras are read before super.onCreate. getInt gives 0 if "id" is missing.
        id = bundle.getInt("id");
        titleName=bundle.getString("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_fragment_official_list);
        title=(TextView) findViewById(R.id.official_list_title);
        // Titles of 10 or more characters are cut to their first 9 plus "...". A 12-character name
        // therefore shows 9 characters followed by the dots, and a 9-character name shows whole.
        if(titleName.length()>=10){
            title.setText(titleName.substring(0,9)+"...");
        }else{
            title.setText(titleName);
        }
        accountsPresent = new IOfficialAccountsListPresentImpl(this);
        accountsPresent.getOfficialAccountsList();
        officialAccountsList = (ListView) findViewById(R.id.official_list2);
        layout = (LinearLayout) findViewById(R.id.em_fragment_official_lsl);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showOfficialAccountsList(final List<OfficialAccountsListInfo> list) {
        // The field and the click handler's final parameter are the same list object.
        this.list = list;
        adapter = new OfficialAccountsListAdapter(this, list);
        officialAccountsList.setAdapter(adapter);
        officialAccountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OfficialAccountsListActivity.this, ChatActivity.class);
                intent.putExtra("userName",list.get(position).getUserName());
                intent.putExtra("userId",list.get(position).getXddId());
                // ChatActivity gets three extras: "userName", "userId" filled from getXddId, and
                // ConstantString.EXTRA_UID filled from getId.
                intent.putExtra(ConstantString.EXTRA_UID,list.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
