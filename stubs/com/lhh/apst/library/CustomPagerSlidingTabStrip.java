// Stand-in for AdvancedPagerSlidingTabStrip (com.lhh.apst.library.CustomPagerSlidingTabStrip),
// which no registry serves: a small working tab strip with the members the app calls.
package com.lhh.apst.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One tab per page of the pager's adapter, which must be a CustomTabProvider: the current page
 * shows the provider's select view, the others its dis-select view. A click on a tab selects its
 * page; page changes are handed on to the listener set with setOnPageChangeListener.
 */
public class CustomPagerSlidingTabStrip extends LinearLayout {

    /** Gives the tab views; convertView is the view this position returned before, or null. */
    public interface CustomTabProvider {
        View getSelectTabView(int position, View convertView);

        View getDisSelectTabView(int position, View convertView);
    }

    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private int mSelected;
    private View[] mSelectViews;
    private View[] mDisSelectViews;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int old = mSelected;
            mSelected = position;
            if (old < getChildCount()) {
                showTab(old);
            }
            if (position < getChildCount()) {
                showTab(position);
            }
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public CustomPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the tabs from the pager's adapter (set it first) and follows the pager's page. */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        mSelected = pager.getCurrentItem();
        mSelectViews = new View[count];
        mDisSelectViews = new View[count];
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            showTab(i);
        }
    }

    /** Receives the pager's page events through this strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    private void showTab(int position) {
        CustomTabProvider provider = (CustomTabProvider) mPager.getAdapter();
        View view;
        if (position == mSelected) {
            view = provider.getSelectTabView(position, mSelectViews[position]);
            mSelectViews[position] = view;
        } else {
            view = provider.getDisSelectTabView(position, mDisSelectViews[position]);
            mDisSelectViews[position] = view;
        }
        FrameLayout tab = (FrameLayout) getChildAt(position);
        tab.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        tab.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
