/*
 * Shows the banner list passed in the "bannerData" extra as a scaled, clipped pager of images, and
 * closes on back or on the close button. Tapping a page logs a "bigBanner_" + id event and routes
 * by the banner's type. Types "4" (only with a non-empty URL) and "1" open a web view activity
 * chosen by SDK level, passing title, url and the model. Type "2" opens MessageCenterActivity. In
 * each of these cases the banner screen then finishes.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.RecyclingPagerAdapter;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.lib.TransitionCompat;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.ClipViewPager;
import com.tornetix.jiudouyu.view.ScalePageTransformer;

import java.io.Serializable;
import java.util.ArrayList;

public class BigBannerActivity extends AbstractForMainActivity {

	private ClipViewPager mViewPager;
	private TubatuAdapter mPagerAdapter;
	/**
	 * bannerData must be non-null, because initView and the adapter call size() on it.
	 */
	private ArrayList<AdsModel> bannerData;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_banner);
		// initData has to run before initView, since initView sizes the pager from bannerData.
		initData();
		initView();
		TransitionCompat.startTransition(this, R.layout.activity_big_banner);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		bannerData = (ArrayList<AdsModel>) getIntent().getSerializableExtra("bannerData");
	}

	private void initView() {
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mViewPager = (ClipViewPager) this.findViewById(R.id.viewpager);
		mViewPager.setPageTransformer(true, new ScalePageTransformer());
		// The offscreen limit equals the banner count, so every page stays built instead of being
		// recycled while paging.
		mViewPager.setOffscreenPageLimit(bannerData.size());
		mPagerAdapter = new TubatuAdapter();
		mViewPager.setAdapter(mPagerAdapter);
	}

	public class TubatuAdapter extends RecyclingPagerAdapter {

		@Override
		public int getCount() {
			return bannerData.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(BigBannerActivity.this);
			} else {
				imageView = (ImageView) convertView;
			}
			// Each recycled ImageView is retagged with its current position.
			imageView.setTag(Integer.valueOf(position));
			View v = (View) imageView.getParent();
			ImagerLoaderUtils.getIntance().displayImage(
					bannerData.get(position).getPurl(), imageView, 0);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdsModel temp = bannerData.get(position);
					UMengUtils.onEvent(BigBannerActivity.this,
							"bigBanner_" + temp.getId());
					// getType is compared with equals, so a banner with a null type throws here.
					// Types other than "4", "1" and "2" ignore the tap, and type "4" with an empty
					// URL also does nothing.
					if (temp.getType().equals("4")
							&& StringUtil.isNotEmpty(bannerData.get(position)
									.getUrl())) {
						Intent intent = new Intent();
						// SDK 17 and above get CommonWebViewActivity; older versions get
						// CommonWebViewLowActivity.
						if (Tools.getAndroidSDKVersion() >= 17) {
							intent.setClass(BigBannerActivity.this,
									CommonWebViewActivity.class);
						} else {
							intent.setClass(BigBannerActivity.this,
									CommonWebViewLowActivity.class);
						}
						// A missing share_type is filled in on the shared model before launch: "2"
						// when a share image URL is present, "1" otherwise. An existing share_type
						// is left unchanged.
						if (StringUtil.isEmpty(bannerData.get(position)
								.getShare_type())) {
							if (StringUtil.isNotEmpty(bannerData.get(position)
									.getShare_img_url())) {
								bannerData.get(position)
										.setShare_type("2");
								bannerData
										.get(position)
										.setShare_img_url(
												bannerData
														.get(position)
														.getShare_img_url());
							} else {
								bannerData.get(position)
										.setShare_type("1");
							}
						}
						intent.putExtra("title", bannerData.get(position)
								.getTitle());
						intent.putExtra("url", bannerData.get(position)
								.getUrl());
						intent.putExtra("adsModel", (Serializable) bannerData.get(position));
						startActivity(intent);
						// The banner screen closes after launching its target, so going back from
						// the target does not return here.
						finish();
					} else if (temp.getType().equals("2")) {
						switchActivity(BigBannerActivity.this,
								MessageCenterActivity.class);
						finish();
					} else if (temp.getType().equals("1")) {
						// Type "1" follows the same web view path as type "4" but does not require
						// a non-empty URL.
						Intent intent = new Intent();
						intent.putExtra("title", bannerData.get(position)
								.getTitle());
						intent.putExtra("url", bannerData.get(position)
								.getUrl());
						intent.putExtra("adsModel", (Serializable) bannerData.get(position));
						if (Tools.getAndroidSDKVersion() >= 17) {
							intent.setClass(BigBannerActivity.this,
									CommonWebViewActivity.class);
						} else {
							intent.setClass(BigBannerActivity.this,
									CommonWebViewLowActivity.class);
						}
						if (StringUtil.isEmpty(bannerData.get(position)
								.getShare_type())) {
							if (StringUtil.isNotEmpty(bannerData.get(position)
									.getShare_img_url())) {
								bannerData.get(position)
										.setShare_type("2");
								bannerData
										.get(position)
										.setShare_img_url(
												bannerData
														.get(position)
														.getShare_img_url());
							} else {
								bannerData.get(position)
										.setShare_type("1");
							}
						}
						startActivity(intent);
						finish();
					}
				}
			});
			return imageView;
		}
	}
}
