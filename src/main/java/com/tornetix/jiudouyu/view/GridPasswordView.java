package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.util.PasswordType;

/**
 * 六格密码输入框：一行六个格子，每格显示一位（默认显示为圆点）。
 * 输入由隐藏在左侧的一个 1 像素 EditText 接收，点格子即弹出键盘；
 * 每次变化通知 onChanged，输满六位再通知 onMaxLength。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
	private static final int LENGTH = 6;

	private final EditText input;
	private final TextView[] cells = new TextView[LENGTH];
	private boolean passwordVisible;
	private OnPasswordChangedListener listener;

	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(line, 0xffcccccc);
		setBackground(border);
		GradientDrawable divider = new GradientDrawable();
		divider.setColor(0xffcccccc);
		divider.setSize(line, 0);
		setDividerDrawable(divider);
		setShowDividers(SHOW_DIVIDER_MIDDLE);

		input = new EditText(context);
		input.setBackground(null);
		input.setCursorVisible(false);
		input.setTextColor(Color.TRANSPARENT);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		addView(input, new LayoutParams(1, 1));

		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(20);
			cell.setTextColor(0xff333333);
			addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			cells[i] = cell;
		}
		setPasswordType(PasswordType.NUMBER);

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refresh();
				if (listener != null) {
					String psw = s.toString();
					listener.onChanged(psw);
					if (psw.length() == LENGTH) {
						listener.onMaxLength(psw);
					}
				}
			}
		});
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	private void refresh() {
		String psw = input.getText().toString();
		for (int i = 0; i < LENGTH; i++) {
			if (i < psw.length()) {
				cells[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : "●");
			} else {
				cells[i].setText("");
			}
		}
	}

	@Override
	public void setPassword(String text) {
		input.setText(text);
	}

	@Override
	public String getPassWord() {
		return input.getText().toString();
	}

	@Override
	public void setPasswordType(PasswordType passwordType) {
		switch (passwordType) {
		case NUMBER:
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			break;
		case TEXT:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case TEXTVISIBLE:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			setPasswordVisibility(true);
			break;
		case TEXTWEB:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
			break;
		}
	}

	@Override
	public void setPasswordVisibility(boolean visibility) {
		passwordVisible = visibility;
		refresh();
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!passwordVisible);
	}

	@Override
	public void clearPassword() {
		input.setText("");
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}
}
