package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetix.jiudouyu.data.BackCashModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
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
		DialogCard card = new DialogCard(context, "收益计算器", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		card.card.addView(card.text(project.getProject_name(), 15, 0xff333333));
		card.card.addView(card.text("年化收益 " + project.getProfit_percentage() + "%", 14, 0xff8c8c8c));
		amountEtv = card.addInput("请输入投资金额（元）", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		resultTv = card.text("预期收益 0.00元", 15, 0xff26aeed);
		card.card.addView(resultTv);
		card.addButton("计算", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculate();
			}
		});
		dialog = card.create();
		return dialog;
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
