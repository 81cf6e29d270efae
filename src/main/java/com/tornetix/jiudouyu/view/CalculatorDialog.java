package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.data.BackCashModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目详情页的收益计算器：输入投资金额，点“计算”向网关发 invest_profit
 * （与投资页算预期收益的参数相同：project_id、project_way、cash、type=0），显示返回的预期收益
 */
public class CalculatorDialog {
	private Context context;
	private JSXProjectModel project;
	private Dialog dialog;
	private EditText amountEtv;
	private TextView resultTv;

	public CalculatorDialog(Context context, JSXProjectModel project) {
		this.context = context;
		this.project = project;
	}

	public Dialog initDialog() {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);
		LinearLayout card = new LinearLayout(context);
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
		TextView title = text(context, "收益计算器", 17, 0xff333333);
		title.setGravity(Gravity.CENTER);
		titleRow.addView(title, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
		TextView close = text(context, "×", 22, 0xff8c8c8c);
		close.setGravity(Gravity.CENTER);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		titleRow.addView(close, new LinearLayout.LayoutParams((int) (30 * density), (int) (45 * density)));
		card.addView(titleRow);

		card.addView(text(context, project.getProject_name(), 15, 0xff333333));
		card.addView(text(context, "年化收益 " + project.getProfit_percentage() + "%", 14, 0xff8c8c8c));

		amountEtv = new EditText(context);
		amountEtv.setHint("请输入投资金额（元）");
		amountEtv.setSingleLine(true);
		amountEtv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		etLp.topMargin = pad / 2;
		card.addView(amountEtv, etLp);

		resultTv = text(context, "预期收益 0.00元", 15, 0xff26aeed);
		card.addView(resultTv);

		TextView calculateBtn = text(context, "计算", 16, Color.WHITE);
		calculateBtn.setGravity(Gravity.CENTER);
		GradientDrawable btnBg = new GradientDrawable();
		btnBg.setColor(0xff26aeed);
		btnBg.setCornerRadius(4 * density);
		calculateBtn.setBackground(btnBg);
		calculateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculate();
			}
		});
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (44 * density));
		btnLp.topMargin = pad / 2;
		card.addView(calculateBtn, btnLp);

		BaseEffects.startEffects(card);
		dialog = DialogFactory.creatCommonDialog(context, card);
		return dialog;
	}

	private static TextView text(Context context, String text, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		return tv;
	}

	private void calculate() {
		String cash = amountEtv.getText().toString().trim();
		if (StringUtil.isEmpty(cash)) {
			resultTv.setText("请输入投资金额");
			return;
		}
		try {
			if (Double.parseDouble(cash) <= 0) {
				resultTv.setText("请输入正确的投资金额");
				return;
			}
		} catch (NumberFormatException e) {
			resultTv.setText("请输入正确的投资金额");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "invest_profit");
		map.put("type", "0");
		map.put("project_way", project.getProject_way());
		map.put("project_id", project.getProject_id());
		map.put("cash", cash);
		OkHttpClientManager.postAsyn(new OkHttpClientManager.ResultCallback<BackCashModel>() {
			@Override
			public void onResponse(BackCashModel response) {
				if ("2000".equals(response.getStatus())) {
					resultTv.setText("预期收益 " + response.getItems().getInterest() + "元");
				} else {
					resultTv.setText(StringUtil.isNotEmpty(response.getMsg()) ? response.getMsg() : "计算失败，请稍后重试");
				}
			}

			@Override
			public void onError(Exception e) {
				resultTv.setText("网络异常，请稍后重试");
			}
		}, map);
	}
}
