package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ty.api.bean.OfficialAccountsInfo;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Official-account categories, one name per row, in the same row layout as the video types.
 */
public class OfficialAccountsAdapter extends CommonAdapter<OfficialAccountsInfo> {

    /**
     * The handler is accepted for the caller's sake; the rows send nothing (the one caller
     * passes null).
     */
    public OfficialAccountsAdapter(Context context, List<OfficialAccountsInfo> accounts,
            Handler handler) {
        super(context, accounts, R.layout.em_fragment_train_listview_item);
    }

    @Override
    public void convert(ViewHolder helper, OfficialAccountsInfo account) {
        ((TextView) helper.getView(R.id.em_fragment_train_listview_item_tv)).setText(account.getName());
    }
}
