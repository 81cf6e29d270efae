package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tornetix.jiudouyu.activity.AbstractForMainActivity;
import com.tornetix.jiudouyu.activity.ChargeByAuthedCardActivity;
import com.tornetix.jiudouyu.activity.ChargeSuccessActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewLowActivity;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.PayOrder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资余额不足时用已绑定的银行卡充值：user_recharge，再按pay_type走连连支付SDK或网页支付
 * （与已绑卡充值界面同一流程）。context为发起的界面；flag交给充值网页，支付完回到哪里。
 */
public class AuthedChargeAsycTaskUtils extends AsyncTask<String, Void, CommonReturnModelWithJSONObj> {
	private BankCardInfoModel model;
	private AbstractForMainActivity activity;
	private String cash;
	private String flag;

	public AuthedChargeAsycTaskUtils(BankCardInfoModel model, Context context, String cash, String flag) {
		this.model = model;
		this.activity = (AbstractForMainActivity) context;
		this.cash = cash;
		this.flag = flag;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected CommonReturnModelWithJSONObj doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_recharge");
		map.put("bank_id", model.getBankId());
		map.put("auth_card_id", model.getId());
		map.put("cash", cash);
		try {
			return JsonParseUtil.getJsonFromWebService(map);
		} catch (Exception e) {
			e.printStackTrace();
			CommonReturnModelWithJSONObj result = new CommonReturnModelWithJSONObj();
			result.setStatus("999");
			return result;
		}
	}

	@Override
	protected void onPostExecute(CommonReturnModelWithJSONObj result) {
		activity.dismissProgressDialog();
		if (!"2000".equals(result.getStatus())) {
			activity.handleStatus(result.getStatus(), result.getMsg());
			return;
		}
		JSONObject items = result.getItems();
		JSONObject obj = items.optJSONObject("params");
		String payType = items.optString("pay_type");
		if (ChargeByAuthedCardActivity.YEEPAY.equals(payType) || ChargeByAuthedCardActivity.QDBPAY.equals(payType)) {
			// 易宝、钱袋宝在网页里完成支付
			Intent intent = new Intent(activity, Tools.getAndroidSDKVersion() >= 17
					? CommonWebViewActivity.class : CommonWebViewLowActivity.class);
			intent.putExtra("url", obj.optString("url"));
			intent.putExtra("url_unchanged", "url_unchanged");
			intent.putExtra("orderId", items.optString("order_id"));
			intent.putExtra("flag", flag);
			intent.putExtra("title", "充值");
			activity.startActivity(intent);
		} else if (ChargeByAuthedCardActivity.LIANLIANPAY.equals(payType)) {
			// params的字段即PayOrder的字段
			PayOrder order = JSON.parseObject(obj.toString(), PayOrder.class);
			String content4Pay = BaseHelper.toJSONString(order);
			Loger.d("JDY_DEBUG", "连连支付");
			new MobileSecurePayer().pay(content4Pay, payHandler, 1, activity, false);
		}
	}

	/**
	 * 连连支付结果：成功进入充值成功页，其余提示返回信息
	 */
	private Handler payHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			JSONObject objContent = BaseHelper.string2JSON((String) msg.obj);
			String retCode = objContent.optString("ret_code");
			if ("0000".equals(retCode)) {
				Intent intent = new Intent(activity, ChargeSuccessActivity.class);
				intent.putExtra("chargeAmt", cash);
				activity.startActivity(intent);
			} else if (!"2008".equals(retCode)
					|| "PROCESSING".equalsIgnoreCase(objContent.optString("result_pay"))) {
				activity.showPositionToast(objContent.optString("ret_msg"));
			}
		}
	};
}
