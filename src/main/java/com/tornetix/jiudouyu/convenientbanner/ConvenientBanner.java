package com.tornetix.jiudouyu.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.convenientbanner.holder.CBViewHolderCreator;
import com.tornetix.jiudouyu.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告：内部一个 ViewPager，每页由 Holder 创建和填充；底部一排指示点；
 * startTurning 后按给定间隔自动翻到下一页，最后一页之后回到第一页
 */
public class ConvenientBanner extends RelativeLayout {

	/** 指示点的位置，默认水平居中 */
	public enum PageIndicatorAlign {
		CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<?> datas = new ArrayList<Object>();
	private CBViewHolderCreator<?> holderCreator;
	private int[] indicatorIds;
	private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			int count = datas.size();
			if (turning && count > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
				postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(indicatorLayout);
		setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * @param holderCreator 为每一页创建一个 Holder
	 * @param datas 每页的数据
	 */
	public <T> ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.datas = datas;
		viewPager.setAdapter(new BannerPagerAdapter());
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/**
	 * @param ids 两张图：未选中、选中
	 */
	public ConvenientBanner setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicatorLayout.removeAllViews();
		indicators.clear();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			indicatorLayout.addView(dot, lp);
			indicators.add(dot);
		}
		updateIndicator(viewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		int margin = (int) (10 * getResources().getDisplayMetrics().density);
		lp.setMargins(margin, 0, margin, margin);
		if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
			lp.addRule(ALIGN_PARENT_RIGHT);
		} else {
			lp.addRule(CENTER_HORIZONTAL);
		}
		indicatorLayout.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		onPageChangeListener = listener;
		return this;
	}

	/** 开始自动翻页，每 time 毫秒翻一页 */
	public ConvenientBanner startTurning(long time) {
		removeCallbacks(turnTask);
		turningTime = time;
		turning = true;
		postDelayed(turnTask, time);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	private void updateIndicator(int position) {
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
		}
	}

	private class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Holder holder = (Holder) holderCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, datas.get(position));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
