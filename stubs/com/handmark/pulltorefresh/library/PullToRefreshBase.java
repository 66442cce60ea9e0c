// Stand-in for PullToRefresh's PullToRefreshBase: a vertical LinearLayout holding the refreshable view, no touch gestures.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout = new LoadingLayout(context, "正在刷新…");
        mFooterLayout = new LoadingLayout(context, "正在加载…");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * The layouts whose labels the returned proxy sets: the header (start) and/or the footer (end).
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /**
     * Stand-in's own entry point for the pull-down gesture: starts a refresh from the start and
     * calls onPullDownToRefresh, when the mode is PULL_FROM_START or BOTH, a listener is set and no
     * refresh is running. Returns whether the refresh started.
     */
    public final boolean pullDownToRefresh() {
        if ((mMode != Mode.PULL_FROM_START && mMode != Mode.BOTH) || mOnRefreshListener2 == null || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mHeaderLayout.refreshing();
        mOnRefreshListener2.onPullDownToRefresh(this);
        return true;
    }

    /**
     * Stand-in's own entry point for the pull-up gesture: as pullDownToRefresh, for the end
     * (mode BOTH), calling onPullUpToRefresh.
     */
    public final boolean pullUpToRefresh() {
        if (mMode != Mode.BOTH || mOnRefreshListener2 == null || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mFooterLayout.refreshing();
        mOnRefreshListener2.onPullUpToRefresh(this);
        return true;
    }
}
