// Stand-in for PullToRefresh's loading layout proxy: passes label changes on to the chosen header/footer layouts.
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

    /**
     * Unlike the library's proxy, which skips a null layout, this stub stores null too.
     */
    void addLayout(LoadingLayout layout) {
        mLayouts.add(layout);
    }

    @Override
    public void setPullLabel(String pullLabel) {
        for (LoadingLayout layout : mLayouts) {
            layout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        for (LoadingLayout layout : mLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        for (LoadingLayout layout : mLayouts) {
            layout.setReleaseLabel(releaseLabel);
        }
    }
}
