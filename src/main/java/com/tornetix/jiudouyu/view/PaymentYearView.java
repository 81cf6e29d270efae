/*
 * Custom RelativeLayout that inflates a year label and a grid of repayment totals, then adds that
 * layout as its child. The list constructor builds a PaymentGridViewAdapter over the given
 * RepaymentSumModel list before initView binds the grid, so the adapter exists when setAdapter
 * runs.
 */
package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.PaymentGridViewAdapter;
import com.tornetix.jiudouyu.data.RepaymentSumModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class PaymentYearView extends RelativeLayout {

	Context context;
	LayoutInflater inflater;
	LinearLayout layout;
	TextView yearTv;
	PaymentGridViewAdapter mAdapter;
	GridView yearGV;
	private ArrayList<RepaymentSumModel> mDatas;
	/**
	 * The grid shows mDatas, one cell each, none pressed.
	 */
	public PaymentYearView(Context context,
			ArrayList<RepaymentSumModel> mDatas) {
		super(context);
		// Inflated without a parent; it is attached to this view only in initView.
		layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_payment_year_view, null);
		this.context=context;
		this.mDatas=mDatas;
		// The flag vector holds one entry per model, all false; for example, three models give
		// [false, false, false]. Its size is taken from mDatas here, so the list must not be null.
		mAdapter=new PaymentGridViewAdapter(context, mDatas, new Vector<Boolean>(Collections.nCopies(mDatas.size(), false)));
		initView();
	}
	
	/**
	 * Used when the view is inflated from XML; no data list or adapter is set on this path.
	 */
	public PaymentYearView(Context context,AttributeSet attrs) {
		super(context,attrs);
		layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_payment_year_view, null);
		initView();
	}
	
	/**
	 * Must run after layout is inflated. For the grid to show data, it must also run after
	 * mAdapter is assigned.
	 */
	private void initView(){
		yearTv=(TextView) layout.findViewById(R.id.payment_year_tv);
		yearGV=(GridView) layout.findViewById(R.id.payment_year_gridview);
		yearGV.setAdapter(mAdapter);
		this.addView(layout);
	}

}
