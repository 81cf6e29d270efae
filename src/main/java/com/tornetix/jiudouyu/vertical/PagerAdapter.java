package com.tornetix.jiudouyu.vertical;

/**
 * VerticalViewPager 的页面适配器，与 support 包的 PagerAdapter 用法相同
 * （getCount / instantiateItem / destroyItem / isViewFromObject）
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
