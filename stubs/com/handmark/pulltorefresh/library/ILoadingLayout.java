// Stand-in for PullToRefresh's ILoadingLayout: the labels of a header/footer loading layout.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(String pullLabel);

    void setRefreshingLabel(String refreshingLabel);

    void setReleaseLabel(String releaseLabel);
}
