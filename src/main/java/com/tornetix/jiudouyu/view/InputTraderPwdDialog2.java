package com.tornetix.jiudouyu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornetix.jiudouyu.activity.DebtSucessActivity;
import com.tornetix.jiudouyu.activity.DemandInvestSuccessActivity;
import com.tornetix.jiudouyu.activity.InvestSuccessActivity;
import com.tornetix.jiudouyu.activity.WithdrawSuccessActivity;
import com.tornetix.jiudouyu.data.DebtSucessData;
import com.tornetix.jiudouyu.data.DemandInvestReturnModel;
import com.tornetix.jiudouyu.data.DemandRateInvestModel;
import com.tornetix.jiudouyu.data.DemandRateInvestReturnModel;
import com.tornetix.jiudouyu.data.JSXInvestReturnModel;
import com.tornetix.jiudouyu.data.WithdrawPreModel;
import com.tornetix.jiudouyu.data.WithdrawSuccessReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入交易密码并提交交易的对话框。显示标题、金额和说明，用户输入交易密码后按 type 向网关发请求：
 * <ul>
 * <li>jsx_pay 定期投资：invest_project（project_id, cash, project_invest_type, bonus_id, bonus_type,
 * tradingPassword）→ 投资成功页</li>
 * <li>withdraw_pay 提现：user_withdraw（bank_card_id, cash, trading_password）→ 提现成功页</li>
 * <li>demand_pay 活期乐转入：current_invest（project_id, cash, bonus_id）→ 转入成功页</li>
 * <li>current_withdraw_pay 活期乐转出：current_invest_out（cash）→ 提示后关闭转出页</li>
 * <li>demand_rate_pay 活期乐使用加息券：demand_rate_pay（bonus_id）→ 结果交给 selectListener</li>
 * <li>cancel_debt 取消债权转让：user_cancel_credit_assign（id 为转让中的 id）→ 提示并通知债权转让页刷新</li>
 * <li>debt_pay 债权转让：user_do_credit_assign（id 为 user_pre_credit_assign 答的 projectId, discount_rate, cash）→ 转让成功页</li>
 * </ul>
 * 活期乐转入、转出与其页面查询同一请求（带金额即为交易），债权转让的两个见上，demand_rate_pay 的请求名就是 type；后五个都带
 * trading_password。返回 status 为 "2000" 算成功；
 * 其他情况提示服务端消息、清空密码，对话框保留以便重输。
 */
public class InputTraderPwdDialog2 {
	private Context context;
	private String title;
	private String amount;
	private String note;
	private String id;
	/** 第5个参数：demand_pay 时为红包 id，7参数的 jsx_pay 为项目类型，9参数的 jsx_pay 为红包 id，debt_pay 为折让率 */
	private String arg5;
	private String type;
	/** 第7个参数：9参数的 jsx_pay 为项目类型，debt_pay 为转让本金 */
	private String arg7;
	/** 第8个参数：9参数的 jsx_pay 为红包类型 */
	private String arg8;
	private WithdrawPreModel withdrawInfo;
	private selectListener listener;

	private Dialog dialog;
	private EditText pwdEtv;
	private TextView confirmBtn;

	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String type) {
		this(context, title, amount, note, null, null, type, null, null);
	}

	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String id,
			String arg5, String type) {
		this(context, title, amount, note, id, arg5, type, null, null);
	}

	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String id,
			String arg5, String type, String arg7) {
		this(context, title, amount, note, id, arg5, type, arg7, null);
	}

	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String id,
			String arg5, String type, String arg7, String arg8) {
		this.context = context;
		this.title = title;
		this.amount = amount;
		this.note = note;
		this.id = id;
		this.arg5 = arg5;
		this.type = type;
		this.arg7 = arg7;
		this.arg8 = arg8;
	}

	/** 提现：withdrawInfo 是提现前查询的手续费等，成功页要显示 */
	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String id,
			WithdrawPreModel withdrawInfo, String type) {
		this(context, title, amount, note, id, null, type, null, null);
		this.withdrawInfo = withdrawInfo;
	}

	/** 使用加息券：id 为加息券 id，成功后把加息结果交给 listener */
	public InputTraderPwdDialog2(Context context, String title, String amount, String note, String id,
			String type, selectListener listener) {
		this(context, title, amount, note, id, null, type, null, null);
		this.listener = listener;
	}

	public interface selectListener {
		void onselect(DemandRateInvestModel result);
	}

	public Dialog initDialog() {
		DialogCard card = new DialogCard(context, title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView amountTv = card.text(amount, 28, 0xff333333);
		amountTv.setGravity(Gravity.CENTER);
		card.card.addView(amountTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView noteTv = card.text(note, 14, 0xff8c8c8c);
		noteTv.setGravity(Gravity.CENTER);
		card.card.addView(noteTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		pwdEtv = card.addInput("请输入交易密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmBtn = card.addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		dialog = card.create();
		return dialog;
	}

	private void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
		if (StringUtil.isNotEmpty(value)) {
			map.put(key, value);
		}
	}

	/** 按 type 组织请求参数，见类说明 */
	private Map<String, String> buildParams(String password) {
		Map<String, String> map = new HashMap<String, String>();
		if ("jsx_pay".equals(type)) {
			map.put("request", "invest_project");
			map.put("project_id", id);
			map.put("cash", amount);
			if (arg7 != null) {
				// 带红包：项目 id、红包 id、…、项目类型、红包类型
				map.put("project_invest_type", arg7);
				putIfNotEmpty(map, "bonus_id", arg5);
				putIfNotEmpty(map, "bonus_type", arg8);
			} else {
				// 不带红包：项目 id、项目类型
				map.put("project_invest_type", arg5);
			}
			map.put("tradingPassword", password);
			return map;
		}
		if ("withdraw_pay".equals(type)) {
			map.put("request", "user_withdraw");
			map.put("bank_card_id", id);
			map.put("cash", amount);
			map.put("trading_password", password);
			return map;
		}
		map.put("request", type);
		map.put("trading_password", password);
		if ("demand_pay".equals(type)) {
			map.put("request", "current_invest");
			map.put("project_id", id);
			map.put("cash", amount);
			putIfNotEmpty(map, "bonus_id", arg5);
		} else if ("current_withdraw_pay".equals(type)) {
			map.put("request", "current_invest_out");
			map.put("cash", amount);
		} else if ("demand_rate_pay".equals(type)) {
			map.put("bonus_id", id);
		} else if ("cancel_debt".equals(type)) {
			map.put("request", "user_cancel_credit_assign");
			map.put("id", id);
		} else if ("debt_pay".equals(type)) {
			map.put("request", "user_do_credit_assign");
			map.put("id", id);
			map.put("discount_rate", arg5);
			map.put("cash", arg7);
		}
		return map;
	}

	private void submit() {
		String password = pwdEtv.getText().toString();
		if (StringUtil.isEmpty(password)) {
			toast("请输入交易密码");
			return;
		}
		confirmBtn.setEnabled(false);
		OkHttpClientManager.postAsyn(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				confirmBtn.setEnabled(true);
				String status;
				String msg;
				try {
					JSONObject json = new JSONObject(response);
					status = json.optString("status");
					msg = json.optString("msg");
				} catch (Exception e) {
					toast("服务器繁忙，请稍后重试");
					return;
				}
				if ("2000".equals(status)) {
					dialog.dismiss();
					onSuccess(response, msg);
				} else {
					pwdEtv.setText("");
					toast(StringUtil.isNotEmpty(msg) ? msg : "交易失败，请稍后重试");
				}
			}

			@Override
			public void onError(Exception e) {
				confirmBtn.setEnabled(true);
				toast("网路无连接，请检查您的网络");
			}
		}, buildParams(password));
	}

	private void onSuccess(String response, String msg) {
		Gson gson = new Gson();
		if ("jsx_pay".equals(type)) {
			JSXInvestReturnModel result = gson.fromJson(response, JSXInvestReturnModel.class);
			Intent intent = new Intent(context, InvestSuccessActivity.class);
			intent.putExtra("back_model", result.getItems().getBack());
			intent.putExtra("share", result.getItems().getShare());
			context.startActivity(intent);
		} else if ("withdraw_pay".equals(type)) {
			WithdrawSuccessReturnModel result = gson.fromJson(response, WithdrawSuccessReturnModel.class);
			Intent intent = new Intent(context, WithdrawSuccessActivity.class);
			intent.putExtra("withdraw_info", withdrawInfo);
			intent.putExtra("back_model", result.getItems());
			context.startActivity(intent);
		} else if ("demand_pay".equals(type)) {
			DemandInvestReturnModel result = gson.fromJson(response, DemandInvestReturnModel.class);
			Intent intent = new Intent(context, DemandInvestSuccessActivity.class);
			intent.putExtra("back_model", result.getItems().getInfo());
			context.startActivity(intent);
		} else if ("demand_rate_pay".equals(type)) {
			DemandRateInvestReturnModel result = gson.fromJson(response, DemandRateInvestReturnModel.class);
			if (listener != null) {
				listener.onselect(result.getItems());
			}
		} else if ("current_withdraw_pay".equals(type)) {
			toast(StringUtil.isNotEmpty(msg) ? msg : "转出成功");
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if ("cancel_debt".equals(type)) {
			toast(StringUtil.isNotEmpty(msg) ? msg : "已取消债权转让");
			EventBus.getDefault().post("debt_assignment_refresh");
		} else if ("debt_pay".equals(type)) {
			String items;
			try {
				items = new JSONObject(response).getJSONObject("items").toString();
			} catch (Exception e) {
				toast("服务器繁忙，请稍后重试");
				return;
			}
			Intent intent = new Intent(context, DebtSucessActivity.class);
			intent.putExtra("debtSucess", gson.fromJson(items, DebtSucessData.class));
			context.startActivity(intent);
			EventBus.getDefault().post("debt_assignment_refresh");
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
}
