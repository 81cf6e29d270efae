package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

/**
 * 两行提示文字加左右两个按钮的对话框，按钮的动作由调用方的监听决定（关闭对话框也由监听负责）。
 * 与 SingleButtonDialog 用法相同；视图在构造时用代码建好。
 */
public class MyDialog {
	private View view;

	/** 上半部分文字 **/
	private TextView dialog_tip1;
	/** 下半部分文字 **/
	private TextView dialog_tip2;
	private TextView left_btn;
	private TextView right_btn;
	Context context;
	private Dialog dialog;
	private LeftButotnClickLister lister1;
	private RightButotnClickLister lister2;

	public MyDialog(Context context) {
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);

		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(6 * density);
		card.setBackground(bg);
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (40 * density), 0, (int) (40 * density), 0);
		card.setLayoutParams(lp);

		dialog_tip1 = new TextView(context);
		dialog_tip1.setTextSize(17);
		dialog_tip1.setTextColor(0xff333333);
		dialog_tip1.setGravity(Gravity.CENTER);
		dialog_tip1.setPadding(pad, pad, pad, pad / 2);
		card.addView(dialog_tip1);

		dialog_tip2 = new TextView(context);
		dialog_tip2.setTextSize(14);
		dialog_tip2.setTextColor(0xff8c8c8c);
		dialog_tip2.setGravity(Gravity.CENTER);
		dialog_tip2.setPadding(pad, 0, pad, pad);
		card.addView(dialog_tip2);

		View line = new View(context);
		line.setBackgroundColor(0xffe5e5e5);
		card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		left_btn = button(context, 0xff8c8c8c);
		right_btn = button(context, 0xff26aeed);
		int btnHeight = (int) (45 * density);
		buttons.addView(left_btn, new LinearLayout.LayoutParams(0, btnHeight, 1));
		View vline = new View(context);
		vline.setBackgroundColor(0xffe5e5e5);
		buttons.addView(vline, new LinearLayout.LayoutParams(1, btnHeight));
		buttons.addView(right_btn, new LinearLayout.LayoutParams(0, btnHeight, 1));
		card.addView(buttons);

		view = card;
		BaseEffects.startEffects(view);
	}

	private static TextView button(Context context, int color) {
		TextView btn = new TextView(context);
		btn.setTextSize(16);
		btn.setTextColor(color);
		btn.setGravity(Gravity.CENTER);
		return btn;
	}

	public void setLister1(LeftButotnClickLister lister1) {
		this.lister1 = lister1;
	}

	public void setLister2(RightButotnClickLister lister2) {
		this.lister2 = lister2;
	}

	/**
	 * 先 setLister1/setLister2 再调用，监听只在这里交给按钮
	 */
	public Dialog initDialog() {
		left_btn.setOnClickListener(lister1);
		right_btn.setOnClickListener(lister2);
		dialog = DialogFactory.creatCommonDialog(context, view);
		return dialog;
	}

	public void setButtonText(String left, String right) {
		left_btn.setText(left);
		right_btn.setText(right);
	}

	public void setContent(String string1, String string2) {
		dialog_tip1.setText(string1);
		dialog_tip2.setText(string2);
	}

	/** initDialog 之后才能调用 */
	public void dismiss() {
		dialog.dismiss();
	}

	/** 隐藏下半部分文字，对话框随之收拢 */
	public void hideTip2() {
		dialog_tip2.setVisibility(View.GONE);
		dialog_tip1.setPadding(dialog_tip1.getPaddingLeft(), dialog_tip1.getPaddingTop(),
				dialog_tip1.getPaddingRight(), dialog_tip1.getPaddingTop());
	}

	public interface LeftButotnClickLister extends View.OnClickListener {

	}

	public interface RightButotnClickLister extends View.OnClickListener {

	}
}
