// Stand-in for PullToRefresh's loading layout: a text row that shows the refreshing label while a refresh runs.
// There is no pull gesture here, so the pull and release labels are never shown.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

    private String mRefreshingLabel;

    LoadingLayout(Context context, String refreshingLabel) {
        super(context);
        mRefreshingLabel = refreshingLabel;
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(String pullLabel) {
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
