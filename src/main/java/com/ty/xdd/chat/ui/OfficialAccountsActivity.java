/*
 * Lists official accounts. onCreate asks the presenter for the accounts, sets the title and wires
 * the back area to finish. The presenter then calls showOfficialAccountsList with the loaded
 * accounts, which builds the adapter. Tapping a row opens OfficialAccountsListActivity for that
 * account's id and name.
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
import com.ty.api.bean.OfficialAccountsInfo;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.OfficialAccountsAdapter;
import com.ty.xdd.chat.iview.IOfficialAccountsView;
import com.ty.xdd.chat.presenter.IOfficialAccountsPresent;
import com.ty.xdd.chat.presenter.impl.IOfficialAccountsPresentImpl;

import java.util.List;

public class OfficialAccountsActivity extends Activity implements IOfficialAccountsView {
    ListView officialAccountsList;
    IOfficialAccountsPresent accountsPresent;
    OfficialAccountsAdapter adapter;
    LinearLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_fragment_official);
        accountsPresent = new IOfficialAccountsPresentImpl(this);
        // The list view is looked up after the request is made, so showOfficialAccountsList relies
        // on being called after onCreate has returned.
        accountsPresent.getOfficialAccountsList();
        officialAccountsList = (ListView) findViewById(R.id.official_list);
        TextView title=(TextView) findViewById(R.id.title);
        // Uses the service name saved in shared preferences if there is one, and the
        // Official_Accounts string resource otherwise.
        String titleName= SharedPreUtils.getString(ConstantString.spServiceName, getResources().getString(R.string.Official_Accounts));
        title.setText(titleName);
        layout= (LinearLayout) findViewById(R.id.official_back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void showOfficialAccountsList(final List<OfficialAccountsInfo> list) {
        adapter=new OfficialAccountsAdapter(this,list,null);
        officialAccountsList.setAdapter(adapter);
        officialAccountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent();
                i.setClass(getApplicationContext(), OfficialAccountsListActivity.class);
                // The keys match what OfficialAccountsListActivity reads: "id" with getInt and
                // "title" with getString. Bundle.getInt returns 0 when the stored value is not an
                // int, so getId must put an int for the id to arrive.
                i.putExtra("id",list.get(position).getId());
                i.putExtra("title",list.get(position).getName());
                startActivity(i);
            }
        });
    }

}
