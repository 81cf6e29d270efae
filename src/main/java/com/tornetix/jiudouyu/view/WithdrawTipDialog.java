/*
 * Shows a withdrawal summary before the user commits: fee, amount credited, requested amount and
 * remaining free withdrawals, each a label joined to a string given to the constructor. Both
 * buttons dismiss the dialog and then report the choice through DoubleClickListener: onClick for
 * continuing the withdrawal and onClick2 for the invest button. initDialog must be called to build
 * and obtain the Dialog.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;
import com.tornetix.jiudouyu.util.StringUtil;

public class WithdrawTipDialog {
	Context context;
	private Dialog dialog;
	private DoubleClickListener listener;
	String tax;
	String actWithdraw;
	String withdrawAmt;
	String leftAmt;

	/**
	 * The amounts are preformatted strings shown exactly as given. The listener is used only when
	 * a button is pressed.
	 */
	public WithdrawTipDialog(Context context, DoubleClickListener listener,String tax,String actWithdraw,String withdrawAmt,String leftAmt) {
		this.context = context;
		this.listener = listener;
		this.tax = tax;
		this.actWithdraw = actWithdraw;
		this.withdrawAmt = withdrawAmt;
		this.leftAmt = leftAmt;
	}

	public Dialog initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_withdraw_tip, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		TextView goOnBtn = (TextView) view
				.findViewById(R.id.go_on_withdraw_btn);
		BaseEffects.startEffects(view);
		goOnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dismiss is requested before the callback, so the listener runs after the
				// dialog has been asked to close.
				dialog.dismiss();
				listener.onClick();
			}
		});
		TextView goInvestBtn = (TextView) view
				.findViewById(R.id.go_to_invest_btn);
		goInvestBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				listener.onClick2();
			}
		});
		
		TextView taxTv = (TextView) view.findViewById(R.id.tax_tv);
		// The labels read as withdrawal fee, actual amount received, withdrawal amount and
		// remaining free withdrawals, with yuan or times as units.
		taxTv.setText("提现手续费: "+tax+"元");
		
		TextView actTv = (TextView) view.findViewById(R.id.act_withdraw_tv);
		actTv.setText("实际到账: "+actWithdraw+"元");
		
		TextView tipTv = (TextView) view.findViewById(R.id.withdraw_amt_tv);
		tipTv.setText("提现金额: "+withdrawAmt+"元");
		
		TextView leftTv = (TextView) view.findViewById(R.id.left_free_count);
		// When StringUtil.isEmpty reports the count as empty, it is replaced by "0" in the field
		// itself, so later initDialog calls also show 0.
		if(StringUtil.isEmpty(leftAmt)){
			leftAmt = "0";
		}
		leftTv.setText("剩余免费提现次数: "+leftAmt+"次");

		dialog = DialogFactory.creatCommonDialog(context, view);
		return dialog;
	}

	/**
	 * onClick answers the continue-withdrawing button and onClick2 the go-to-invest button.
	 */
	public static interface DoubleClickListener {
		public void onClick();

		public void onClick2();
	}
}
