package com.tornetix.jiudouyu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * 二级页面基类：页面放在侧滑面板上，向右滑开即关闭页面
 */
public class AbstractActivity extends AbstractForMainActivity implements SlidingPaneLayout.PanelSlideListener {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);
		slidingPaneLayout.setPanelSlideListener(this);
		slidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
		View leftView = new View(this);
		leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		slidingPaneLayout.addView(leftView, 0);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		slidingPaneLayout.addView(decorChild, 1);
		decor.addView(slidingPaneLayout);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelOpened(View panel) {
		finish();
	}

	@Override
	public void onPanelClosed(View panel) {
	}
}
