package com.tornetix.jiudouyu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以布局为中心的Fragment基类：创建视图后依次调用 initView、initListener、initData
 */
public abstract class BaseFragment extends AbstractFragment {
	protected Context mContext;
	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mRootView = inflater.inflate(getLayoutId(), container, false);
		initView();
		initListener();
		initData();
		return mRootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initData();

	protected void initListener() {
	}

	public View findViewById(int id) {
		return mRootView.findViewById(id);
	}

	public void setTopbarTitle(String title) {
		setTopbarTitle(mRootView, title);
	}

	public void setTopbarLeft(int resID, View.OnClickListener listener) {
		setTopbarLeft(mRootView, resID, listener);
	}
}
