/*
 * Builds three fixed asset pages once, in the constructor, and serves them to a ViewPager by
 * index. setData fills in the amounts and wires the eye icon on the first page. A boolean
 * preference decides whether the amounts are shown or masked, and each tap flips that preference
 * and the on-screen text together. A tap on the yesterday page opens the yesterday-earnings
 * screen.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.YesterdayBonusActivity;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFundViewPagerAdapter extends PagerAdapter {
	// 界面列表
	List<String> mListViewPagerTitle;
	/**
	 * The same view objects are kept for the adapter's whole life; instantiateItem and destroyItem
	 * only attach and detach them.
	 */
	List<View> mListViewPager;
	Context mContext;
	ImageView showPwdImg;

	View viewPagerNews1;
	View viewPagerNews2;
	View viewPagerNews3;

	TextView totalTv, totalBonusTv, yesterdayTv;
	String total;
	String bonus;
	
	/**
	 * 监听事件，点击后改变其图片和金额
	 *
	 */
	public interface ImgClickListener {
		void onClick();
	}

	private ImgClickListener listener;
	
	public MyFundViewPagerAdapter(Context context) {
		mContext = context;
		//通过LayoutInflate把布局文件转化为View对象进行引用
		viewPagerNews1 = LayoutInflater.from(mContext).inflate(R.layout.fragment_layout_total, null);

		totalTv = (TextView) viewPagerNews1.findViewById(R.id.total_amt_tv);
		showPwdImg = (ImageView) viewPagerNews1.findViewById(R.id.show_pwd_img);
		
		viewPagerNews2 = LayoutInflater.from(mContext).inflate(R.layout.fragment_layout_total_bonus, null);
		totalBonusTv = (TextView) viewPagerNews2.findViewById(R.id.total_bonus_amt_tv);	
		
		viewPagerNews3 = LayoutInflater.from(mContext).inflate(R.layout.fragment_layout_yesterday_bonus, null);
		yesterdayTv = (TextView) viewPagerNews3.findViewById(R.id.yesterday_bonus_amt_tv);
		// 点击昨日收益页，查看昨日收益明细
		viewPagerNews3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, YesterdayBonusActivity.class));
			}
		});
		
		// 初始化
		mListViewPager = new ArrayList<View>();
		// 将要分页显示的View装入数组中
		mListViewPager.add(viewPagerNews1);
		// The pager order is total, yesterday, then total bonus, which is not the order in which
		// the views were inflated.
		mListViewPager.add(viewPagerNews3);
		mListViewPager.add(viewPagerNews2);
	}

	/**
	 * Call this after construction and before the eye icon is tapped. The listener must be
	 * non-null, since each tap invokes it. Each call replaces the previous tap handler, which
	 * captures exactly these strings.
	 */
	public void setData(final String total, final String bonus, final String yesterday, final ImgClickListener listener) {

		// A stored true means masked: every amount is replaced by the same placeholder, and the
		// icon shows its off state.
		if (PrefUtil.getBooleanPref(mContext, "is_show_my_fund", false)) {
			showPwdImg.setImageResource(R.drawable.show_pwd_icon_off);
			totalTv.setText("* * * *");
			totalBonusTv.setText("* * * *");
			yesterdayTv.setText("* * * *");
		} else {
			showPwdImg.setImageResource(R.drawable.show_pwd_icon_on);
			totalTv.setText(total);
			totalBonusTv.setText(bonus);
			yesterdayTv.setText(yesterday);
		}

		showPwdImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller's callback runs before the preference is read and flipped, so it sees
				// the state from before this tap.
				listener.onClick();

				// Example: with the preference false, the first tap masks all three amounts, logs
				// an analytics event and stores true. The next tap restores the strings passed to
				// setData and stores false.
				if (PrefUtil.getBooleanPref(mContext, "is_show_my_fund", false)) {
					showPwdImg.setImageResource(R.drawable.show_pwd_icon_on);
					totalTv.setText(total);
					totalBonusTv.setText(bonus);
					yesterdayTv.setText(yesterday);
					PrefUtil.savePref(mContext, "is_show_my_fund", false);
				} else {
					UMengUtils.onEvent(mContext, "assets_hide_action");
					showPwdImg.setImageResource(R.drawable.show_pwd_icon_off);
					totalTv.setText("* * * *");
					totalBonusTv.setText("* * * *");
					yesterdayTv.setText("* * * *");
					PrefUtil.savePref(mContext, "is_show_my_fund", true);
				}
				
			}
		});
	}

	@Override
	public int getCount() {
		return mListViewPager.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 将指定位置的View加载进入View pager容器中
		((ViewPager) container).addView(mListViewPager.get(position));
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return mListViewPager.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 从View pager容器中删除指定位置的View
		((ViewPager) container).removeView(mListViewPager.get(position));
	}

}
