package com.ty.xdd.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.ty.api.ConstantString;
import com.ty.api.bean.FindIncrementBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.FindIncrementView;
import com.ty.xdd.chat.presenter.impl.FindIncrementPresenterImpl;

import java.util.List;

/**
 * 主页面: the tabs along the bottom switch between the fragments above them. Tab i shows
 * fragments[i]; all fragments are added once and then shown or hidden.
 */
public class MainActivity extends FragmentActivity {

    private Button[] mTabs;
    private Fragment[] fragments;
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_main);

        // 视频, 我, 通讯录
        mTabs = new Button[] {(Button) findViewById(R.id.btn_train), (Button) findViewById(R.id.btn_setting),
                (Button) findViewById(R.id.btn_address_list)};
        fragments = new Fragment[] {new TrainListFragment(), new SettingsFragment(), new ContactListFragment()};
        // Friend invitations and answers arrive while the user is logged in, from here on.
        DemoHelper.getInstance().registerContactListener();
        // So do requests to join the user's groups and invitations into groups.
        DemoHelper.getInstance().registerGroupListener();
        // And messages, announced while the app is in the background.
        DemoHelper.getInstance().registerMessageListener();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fragment_container, fragments[i]);
            if (i != currentTabIndex) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();

        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        mTabs[currentTabIndex].setSelected(true);

        // Opened from a video push notification: go on to that video.
        Intent intent = getIntent();
        if (intent.hasExtra("videoId")) {
            Intent videoIntent = new Intent(this, TrainInfoActivity.class);
            videoIntent.putExtra("videoId", intent.getIntExtra("videoId", 0));
            startActivity(videoIntent);
        }

        // Brings the sensitive-word set (prefs IncrementSet) up to date with the words changed
        // since the last one seen (TimeTemp), up to 100 a time; any more follow at the next start.
        new FindIncrementPresenterImpl(incrementView).findIncrement(
                Long.parseLong(SharedPreUtils.getString(ConstantString.INCREMENT_TIMETEMP, "0")), 100);
    }

    /**
     * The sync runs in the background: a failure is left to the next start, and a lost login is
     * handled by the videos tab's own request.
     */
    private FindIncrementView incrementView = new FindIncrementView() {
        @Override
        public void showsuccess(List<FindIncrementBean> words) {
        }

        @Override
        public void showError(Object code) {
        }

        @Override
        public void showAcountFailure() {
        }
    };

    /**
     * Hides the current tab's fragment and shows the one of tab index.
     */
    public void selectTab(int index) {
        if (index == currentTabIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentTabIndex]);
        transaction.show(fragments[index]);
        transaction.commit();
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
}
