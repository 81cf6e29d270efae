/*
 * Builds a three-page investment tab: a ViewPager backed by a fixed list of child fragments, with
 * a custom tab strip above it and a depth-style page animation. initView fills the fragments list
 * before it sets the adapter, because the adapter's count, titles and items are all read from that
 * list. Selecting a page after the first hands that page's WebView to the hosting MainActivity.
 * Page start and end events go to UMengUtils on resume and pause.
 */
package com.tornetix.jiudouyu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.apst.library.CustomPagerSlidingTabStrip;
import com.lhh.apst.library.ViewHolder;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.MainActivity;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.DavidViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表
 */
public class InvestTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View mRootView;
    private CustomPagerSlidingTabStrip mTabStrip;
    private DavidViewPager mViewpager;
    /**
     * Filled in initView. Index 0 is the list fragment and indexes 1 and 2 are WebViewFragment
     * instances, and onPageSelected relies on that order.
     */
    private List<Fragment> fragments = null;
    /**
     * Holds one title per entry in fragments. getPageTitle indexes this array directly, so it must
     * stay at least as long as fragments.
     */
    private static final String[] TITLE = new String[] { "定期", "闪电付息", "保险" };

    @Override
    protected int getLayoutId() {
        return R.layout.tab_invest;
    }


    @Override
    protected void initView() {
        fragments = new ArrayList<Fragment>();
        fragments.add(InvestListFragment2.newInstance("project_index"));
        fragments.add(new WebViewFragment());
        fragments.add(new WebViewFragment());
        mTabStrip = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewpager = (DavidViewPager)findViewById(R.id.view_pager);
        mViewpager.setCurrentItem(0);
        // A limit equal to the page count keeps all three pages alive while swiping, so neither
        // web page is destroyed and rebuilt when it scrolls out of view.
        mViewpager.setOffscreenPageLimit(fragments.size());

        mViewpager.setAdapter(new InvestPagerAdapter(getChildFragmentManager()));
        mViewpager.setPageTransformer(true, new DepthPageTransformer());
        mTabStrip.setViewPager(mViewpager);
        mTabStrip.setOnPageChangeListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the list fragment, which has no WebView. Higher positions are cast to
        // WebViewFragment, so the cast fails if the order of fragments changes.
        if(position>0){
            WebViewFragment fragment = (WebViewFragment) fragments.get(position);
            ((MainActivity)getActivity()).setWeb_view(fragment.getWeb_view());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The adapter hands out the fragments built in initView instead of creating new ones, and
     * records any instance the pager restores in their place, so fragments and getCount always agree.
     */
    class InvestPagerAdapter extends FragmentStatePagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider {

        public InvestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (Fragment) item);
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one. Both WebViewFragment pages
            // get the same loadUrl argument, which WebViewFragment.initData reads.
            Fragment fragment = fragments.get(position);
            if(fragment instanceof WebViewFragment){
                Bundle b = new Bundle();
                b.putString("loadUrl","http://www.baidu.com");
                fragment.setArguments(b);
            }
            return fragment;
        }

        @Override
        public View getSelectTabView(int position, View convertView) {
            // The strip may pass back a view to reuse. Only when it passes null is a new tab
            // inflated from the selected-tab layout.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.custom_select_tab, null);
            }
            TextView tv = ViewHolder.get(convertView, R.id.tvTab);
            tv.setText(getPageTitle(position));
            return convertView;
        }

        @Override
        public View getDisSelectTabView(int position, View convertView) {
            // Same reuse rule as getSelectTabView, but a new view is inflated from the
            // unselected-tab layout.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.custom_disselect_tab, null);
            }
            TextView tv = ViewHolder.get(convertView, R.id.tvTab);
            tv.setText(getPageTitle(position));
            return convertView;
        }
    }

    /**
     * The page leaving to the left keeps its normal size. The page arriving from the right is
     * translated against the swipe so it stays in place, while it fades and shrinks, and so it
     * seems to rise from behind.
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;
        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 0) { // [-1,0] use default
                // The same page View may still carry alpha, translation and scale from when it was
                // on the right, so every property is reset to its default here.
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) { //(0,+1]
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);
                // The scale runs linearly from 1 at position 0 to MIN_SCALE at position 1. For
                // example, at position 0.5 the alpha is 0.5, the page is shifted half a width left
                // and the scale is 0.75 + 0.25 * 0.5 = 0.875.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math
                        .abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the start and end calls pair up for this
        // screen.
        UMengUtils.onPageStart("page_invest_list");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_invest_list");
    }
}
