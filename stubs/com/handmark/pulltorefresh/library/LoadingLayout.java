// Stand-in for PullToRefresh's loading layout: a text row that shows the refreshing label while a refresh runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

    private String mPullLabel;
    private String mRefreshingLabel;
    private String mReleaseLabel;

    LoadingLayout(Context context, String pullLabel, String refreshingLabel, String releaseLabel) {
        super(context);
        mPullLabel = pullLabel;
        mRefreshingLabel = refreshingLabel;
        mReleaseLabel = releaseLabel;
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (getVisibility() == View.VISIBLE) {
            setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    void refreshing() {
        setText(mRefreshingLabel);
        setVisibility(View.VISIBLE);
    }

    void reset() {
        setText(null);
        setVisibility(View.GONE);
    }
}
