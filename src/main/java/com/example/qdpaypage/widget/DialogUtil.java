package com.example.qdpaypage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.qdpaypage.paypage.GetresourceID;

/**
 * 选择对话框：把调用方的视图（如两个 WheelView）放进 dialog_nubber_layout 的 view_content，
 * “确定”交给调用方的监听，“取消”关闭对话框。资源按名字在应用的 R 里查找。
 */
public class DialogUtil {

	/**
	 * @param contentView 放进对话框的视图
	 * @param context 上下文
	 * @param cancelable 返回键能否关闭
	 * @param title 标题，空串不显示标题栏
	 * @param canceledOnTouchOutside 点对话框外能否关闭
	 * @param sureListener “确定”按钮的监听，由它决定何时关闭对话框
	 */
	public static Dialog createWeekDialog(LinearLayout contentView, Context context,
			boolean cancelable, String title, boolean canceledOnTouchOutside,
			View.OnClickListener sureListener) {
		String packageName = context.getPackageName();
		final Dialog dialog = new Dialog(context, GetresourceID.style.getId(packageName, "custom_dialog"));
		if (title == null || title.equals("")) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			dialog.setTitle(title);
		}

		View view = LayoutInflater.from(context).inflate(
				GetresourceID.layout.getId(packageName, "dialog_nubber_layout"), null);
		LinearLayout view_content = (LinearLayout) view.findViewById(GetresourceID.id.getId(
				packageName, "view_content"));
		view_content.addView(contentView);

		view.findViewById(GetresourceID.id.getId(packageName, "dialog_ensure_button_sure"))
				.setOnClickListener(sureListener);
		view.findViewById(GetresourceID.id.getId(packageName, "dialog_ensure_button_cancel"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return dialog;
	}
}
