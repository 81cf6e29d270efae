package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

/**
 * 代码构建的对话框卡片（收益计算器、交易密码对话框共用）：白色圆角卡片，
 * 标题行带关闭“×”，下面依次加入文字、输入框和蓝色按钮
 */
final class DialogCard {
	final LinearLayout card;
	private final Context context;
	private final float density;
	private final int pad;

	DialogCard(Context context, String title, View.OnClickListener onClose) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		pad = (int) (20 * density);
		card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setPadding(pad, pad / 2, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(6 * density);
		card.setBackground(bg);
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (30 * density), 0, (int) (30 * density), 0);
		card.setLayoutParams(lp);

		LinearLayout titleRow = new LinearLayout(context);
		TextView titleTv = text(title, 17, 0xff333333);
		titleTv.setGravity(Gravity.CENTER);
		titleRow.addView(titleTv, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
		TextView close = text("×", 22, 0xff8c8c8c);
		close.setGravity(Gravity.CENTER);
		close.setOnClickListener(onClose);
		titleRow.addView(close, new LinearLayout.LayoutParams((int) (30 * density), (int) (45 * density)));
		card.addView(titleRow);
	}

	TextView text(String text, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		return tv;
	}

	EditText addInput(String hint, int inputType) {
		EditText input = new EditText(context);
		input.setHint(hint);
		input.setSingleLine(true);
		input.setInputType(inputType);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad / 2;
		card.addView(input, lp);
		return input;
	}

	TextView addButton(String text, View.OnClickListener listener) {
		TextView button = text(text, 16, Color.WHITE);
		button.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xff26aeed);
		bg.setCornerRadius(4 * density);
		button.setBackground(bg);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (44 * density));
		lp.topMargin = pad / 2;
		card.addView(button, lp);
		return button;
	}

	Dialog create() {
		BaseEffects.startEffects(card);
		return DialogFactory.creatCommonDialog(context, card);
	}
}
