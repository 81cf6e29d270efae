/*
 * Switches tabs. A RadioGroup picks an index, and fragments are placed into one container of the
 * host activity through its support FragmentManager. The constructor adds the fragment at the
 * starting index and registers this object as the group's checked-change listener.
 * onCheckedChanged turns the checked button into its child position and hands that position to an
 * OnBtnCheckedChangedListener. Fragments are shown either by showTab, which replaces the container
 * content, or by switchFragmentByAdd, which hides the fragment shown last and adds the new one.
 * currentTab changes only in showTab.
 */
package com.tornetix.jiudouyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 用于管理多个fragment，实现切换的adapter
 */
public class FragmentTabAdapter extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments; // 一个tab页面对应一个Fragment
	private RadioGroup rgs; // 用于切换tab
	private FragmentActivity fragmentActivity; // Fragment所属的Activity
	private int fragmentContentId; // Activity中所要被替换的区域的id
	private int currentTab; // 当前Tab页面索引
	private OnBtnCheckedChangedListener onBtnCheckedChangedListener;

	/**
	 * 初始化adapter
	 * 
	 * @param fragmentActivity
	 *            Fragment所属的Activity
	 * @param fragments
	 *            Fragment数组，一般一个tab页面对应一个Fragment
	 * @param fragmentContentId
	 *            Activity中所要被替换的区域的id
	 * @param rgs
	 *            用于控制tab切换的RadioGroup
	 * @param index
	 *            初始化展示的Fragment的序号
	 */
	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs, int index) {
		// index must be a valid position in fragments. currentTab is not set here, so it reads 0
		// until showTab is called, whatever index was.
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		// 显示初始序号对应的页面
		FragmentTransaction ft = obtainFragmentTransaction();
		ft.add(fragmentContentId, fragments.get(index));
		ft.commit();

		rgs.setOnCheckedChangeListener(this);
	}

	/**
	 * Each call begins a new transaction, so every caller must commit the transaction it gets.
	 */
	private FragmentTransaction obtainFragmentTransaction() {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public OnBtnCheckedChangedListener getOnBtnCheckedChangedListener() {
		return onBtnCheckedChangedListener;
	}

	public void setOnBtnCheckedChangedListener(OnBtnCheckedChangedListener onBtnCheckedChangedListener) {
		this.onBtnCheckedChangedListener = onBtnCheckedChangedListener;
	}

	// 跳转到对应的Fragment
	public void showTab(int idx) {
		// One transaction is opened and committed for each fragment, but only the one at idx gets
		// a replace into the container; the others commit empty. With 4 fragments and idx 2, four
		// commits run and only fragment 2 is placed. An idx outside the range places nothing, yet
		// it is still stored as currentTab.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction();
			if (idx == i) {
				ft.replace(fragmentContentId, fragment);
			}
			ft.commit();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 切换碎片
	 * 
	 * @param resId
	 * @param targetFm
	 */
	public void switchFragmentByAdd(int resId, final Fragment targetFm) {
		// A null target returns without doing anything.
		if (targetFm == null) {
			return;
		}
		try {
			FragmentTransaction ft = obtainFragmentTransaction();
			// The fragment shown last is found by the tag "currentfragment", and every add below
			// reuses that same tag.
			Fragment currentfragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("currentfragment");

			// Asking for the fragment that is already shown does nothing.
			if (targetFm == currentfragment) {
				return;
			}
			// Nothing is committed once the host activity is finishing.
			if (!fragmentActivity.isFinishing()) {
				if (currentfragment != null) {
					ft.hide(currentfragment).add(resId, targetFm, "currentfragment").commit();
				} else {
					ft.add(resId, targetFm, "currentfragment").commit();
				}
			}
		} catch (Exception e) {
			// Any exception from the lookup or the transaction is printed and swallowed, so the
			// caller gets no sign of failure.
			e.printStackTrace();
		}
	}

	// 监听radiobutton，通知监听器选中的tab序号
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Scans the group's children for the checked id, and the matching child's position i is
		// the tab index passed on. fragments must hold at least as many entries as the group has
		// children, because fragments.get(i) runs before the listener is called.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {

				Fragment fragment = fragments.get(i);
				if (onBtnCheckedChangedListener != null) {
					onBtnCheckedChangedListener.OnBtnCheckedChanged(group, checkedId, i);
				}

			}
		}
	}

	/**
	 * A plain class with an empty callback. Callers subclass it and override OnBtnCheckedChanged,
	 * and while none is set a check change causes nothing beyond the scan.
	 */
	public static class OnBtnCheckedChangedListener {

		public void OnBtnCheckedChanged(RadioGroup group, int checkedId, int index) {

		}
	}
}
