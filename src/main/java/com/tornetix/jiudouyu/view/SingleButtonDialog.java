/*
 * Builds a one-button dialog around a view inflated once in the constructor, with a title text, a
 * content text and a button. Callers set the texts, sizes and click listener on the held views,
 * then call initDialog to wrap the view in a Dialog from DialogFactory. setLister must come before
 * initDialog, because the listener is attached only there. dismiss works only after initDialog has
 * stored the dialog.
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

public class SingleButtonDialog {
	private View view;

	/** 上半部分文字 **/
	private TextView dialog_tip1;
	/** 下半部分文字 **/
	private TextView dialog_tip2;
	private TextView dialog_btn;
	Context context;
	private Dialog dialog;
	private ButotnClickLister lister;

	/**
	 * The layout is inflated with a null parent, so match-parent layout params are set by hand
	 * before the view goes into the dialog.
	 */
	public SingleButtonDialog(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_single_button, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		dialog_tip1 = (TextView) view.findViewById(R.id.dialog_tip_title);
		dialog_tip2 = (TextView) view.findViewById(R.id.dialog_tip_content);
		dialog_btn = (TextView) view.findViewById(R.id.dialog_btn);
		BaseEffects.startEffects(view);
	}

	public void setLister(ButotnClickLister lister) {
		this.lister = lister;
	}

	/**
	 * Calling this again builds a new Dialog around the same view and replaces the stored one, so
	 * dismiss then acts on the newest dialog.
	 */
	public Dialog initDialog() {
		dialog_btn.setOnClickListener(lister);
		dialog = DialogFactory.creatCommonDialog(context, view);
		return dialog;
	}

	public void setButtonText(String string) {
		dialog_btn.setText(string);
	}

	public void setTipTextSize(float tip1, float tip2) {
		dialog_tip1.setTextSize(tip1);
		dialog_tip2.setTextSize(tip2);
	}

	public void setContent(String string1, String string2) {
		dialog_tip1.setText(string1);
		dialog_tip2.setText(string2);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void hideTip2() {
		dialog_tip2.setVisibility(View.GONE);
	}

	/**
	 * The button listener receives the button view as a plain View.OnClickListener.
	 */
	public interface ButotnClickLister extends View.OnClickListener {

	}

}
