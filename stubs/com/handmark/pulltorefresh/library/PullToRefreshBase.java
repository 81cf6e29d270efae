// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase), which
// no registry serves: a small working container around a refreshable view, with the members the
// app calls. There is no touch gesture; a pull is driven through pullDownToRefresh /
// pullUpToRefresh (what a gesture would trigger) or setRefreshing().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view (getRefreshableView), the mode, the listener and the refreshing
 * state. A refresh starts only when the mode allows that side and none is running, and ends with
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /** Pulling down from the start of the list. */
        PULL_FROM_START,
        /** Pulling up from the end of the list. */
        PULL_UP_TO_REFRESH
    }

    /** Called when a refresh starts, from either side. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when a refresh starts, with the side it started from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mShowIndicator = true;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Creates the wrapped view once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Shows or hides the refreshing indicator of the wrapped view. */
    protected abstract void onRefreshingChanged(boolean refreshing);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    public final boolean isShowIndicator() {
        return mShowIndicator;
    }

    /** Replaces an OnRefreshListener2. */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /** Replaces an OnRefreshListener. */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from the start side, whatever the mode, as the code may do itself. */
    public final void setRefreshing() {
        if (!mRefreshing) {
            startRefresh(true);
        }
    }

    /**
     * What a pull down at the start of the list triggers: starts a refresh when the mode is
     * PULL_FROM_START and none is running. Returns whether one started.
     */
    public final boolean pullDownToRefresh() {
        if (mRefreshing || mMode != Mode.PULL_FROM_START) {
            return false;
        }
        startRefresh(true);
        return true;
    }

    /**
     * What a pull up at the end of the list triggers: starts a refresh when the mode is
     * PULL_UP_TO_REFRESH and none is running. Returns whether one started.
     */
    public final boolean pullUpToRefresh() {
        if (mRefreshing || mMode != Mode.PULL_UP_TO_REFRESH) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    /** Ends the running refresh. */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            onRefreshingChanged(false);
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        onRefreshingChanged(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
