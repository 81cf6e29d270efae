/*
 * Shows the terms for offering one held claim for transfer and lets the user pick a discount rate
 * before confirming with the trade password. onCreate reads the claim id, then applyCredit sends
 * "user_pre_credit_assign". A "2000" reply stores the items in data, fills the labels, and only
 * then attaches a watcher to the rate field. The watcher recomputes the transfer price and enables
 * the confirm button only for a rate inside the server's minimum-to-maximum range, so
 * showPwdDialog is reached only after data has loaded. The rate-explanation label opens a help
 * dialog that prefers the server's text over a built-in one.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.DebtEnsureData;
import com.tornetix.jiudouyu.data.DebtEnsureReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;
import com.tornetix.jiudouyu.view.SingleButtonDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认转让信息
 */
public class EnsureAssignmentActivity extends AbstractActivity implements View.OnClickListener {
    /** 折让率说明 */
    private TextView cost_rate;
    /**
     * Discount rate in percent; each change is passed through Tools.mangeEditextDigit with
     * argument 1 before its range is checked.
     */
    private EditText rate_et;
    /** 转让价格 */
    private TextView assignment_price;
    private TextView assignment_principal;
    private TextView assignment_time_limit;
    private TextView handling_charge;
    private Button assignment_verify;
    /**
     * Claim id from the launching intent, sent as the "id" request parameter.
     */
    private String id;
    /**
     * Preview returned by the server; it stays null until a "2000" response arrives.
     */
    private DebtEnsureData data;
    private SingleButtonDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_assignment);
        initView();
        applyCredit();
    }
    
    /** 初始化视图 */
    private void initView() {
        id = getIntent().getStringExtra("id");
        cost_rate = (TextView) findViewById(R.id.debt_cost_rate);
        cost_rate.setOnClickListener(this);
        rate_et = (EditText) findViewById(R.id.ensure_rate_et);
        rate_et.setFocusable(true);
        assignment_price = (TextView) findViewById(R.id.assignment_price);
        assignment_principal = (TextView) findViewById(R.id.assignment_principal);
        assignment_time_limit = (TextView) findViewById(R.id.assignment_time_limit);
        handling_charge = (TextView) findViewById(R.id.handling_charge);
        assignment_verify = (Button) findViewById(R.id.assignment_verify);
        assignment_verify.setOnClickListener(this);
        // Stays disabled until the rate watcher sees an in-range rate, which cannot happen before
        // data is loaded.
        assignment_verify.setEnabled(false);
        setTopbarTitle("确认转让信息");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    /** 监听 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.debt_cost_rate:
            showDialog();
            break;
        case R.id.assignment_verify:
            showPwdDialog();
            break;
        }

    }
    /** 使用说明 */
    public void showDialog() {
        dialog = new SingleButtonDialog(this);
        String gude = "1.转让本金：发起债权转让时，申请出售的债权本金；\r\n2.转让率：债权转让时本金折让比例，为方便转让人快速赎回资金，不支持溢价转让，规定折让率在“0%-10.0%”之间，由转让人进行选择，递增单位0.1%;\r\n3.转让价格：转让本金-转让本金*折让率;\r\n4.手续费：成功转让本金*0.5%；自项目满标审核日起，若用户持有债权180天及以上，转让时不收取手续费;\r\n5.转让时效：为发起债权转让后的72h，目前暂不支持在转让有效期内取消转让;";
        // 数据未加载时使用默认说明
        String guideDesc = data != null ? data.getAssign_desc() : null;
        // Only a description that passes StringUtil.isNotEmpty replaces the built-in text.
        if (StringUtil.isNotEmpty(guideDesc)) {
            dialog.setContent("使用说明", guideDesc);
        } else {
            dialog.setContent("使用说明", gude);
        }
        dialog.setButtonText("我知道了");
        dialog.setLister(new SingleButtonDialog.ButotnClickLister() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.initDialog().show();

    }
    /** 获取转让信息 */
    private void applyCredit() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "user_pre_credit_assign");
        map.put("id", id);
        // Both callbacks dismiss the progress dialog first, then either report the failure or
        // handle the reply.
        asyncTask(new OkHttpClientManager.ResultCallback<DebtEnsureReturnModel>() {

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleException(e);
            }

            @Override
            public void onResponse(DebtEnsureReturnModel response) {
                dismissProgressDialog();
                // Any status other than "2000" goes to handleStatus with the server message, and
                // leaves data null and the confirm button disabled.
                if (response.getStatus().equals("2000")) {
                    data = response.getItems();
                    assignment_principal.setText(data.getAssignableCashMat() + " 元");
                    // The hint shows the allowed range from the server strings; for example, min 0
                    // and max 10 gives 在0%~10%之间.
                    rate_et.setHint("在" + data.getMinDiscountRate() + "%~" + data.getMaxDiscountRate() + "%之间");
                    handling_charge.setText(data.getHandle_fee() + " 元");
                    assignment_time_limit.setText(data.getDuration_str());
                    assignment_price.setText(data.getAssignableCash() + " 元");
                    // The watcher is attached here and not in initView because its range check and
                    // price formula both read data.
                    rate_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            Tools.mangeEditextDigit(s, rate_et, 1);
                            // Clearing the field disables the button but leaves the last computed
                            // price on screen.
                            if(rate_et.getText().toString().length() > 0){
                                Double rate = Double.parseDouble(rate_et.getText().toString());
                                // The button is enabled first and turned off again in the else
                                // branch when the rate falls outside the range.
                                assignment_verify.setEnabled(true);
                                if (rate >= Double.parseDouble(data.getMinDiscountRate())
                                	&& rate <= Double.parseDouble(data.getMaxDiscountRate())) {
                                    // Price = (1 - rate/100) * assignable cash; with rate 2.5 and
                                    // cash 10000 this gives 0.975 * 10000 = 9750.0.
                                    Double Rateprice = (1 - rate / 100) * Double.parseDouble(data.getAssignableCash());
                                    // BigDecimal rounds half up to two places and the result is
                                    // shown as a double, so 9750 prints as "9750.0 元".
                                    double number =  new BigDecimal(Rateprice.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    assignment_price.setText(number + " 元");
                                } else {
                                	// An out-of-range rate shows this toast on every keystroke
                                	// until the value returns to the range.
                                	showShortToast("折让率在" + data.getMinDiscountRate() + "%~" + data.getMaxDiscountRate() + "%之间");
                                	assignment_verify.setEnabled(false);
                                }
                            }else{
                                assignment_verify.setEnabled(false);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                } else {
                    handleStatus(response.getStatus(), response.getMsg());
                }
            }
        }, map);
        Loger.d("JDY_DEBUG", "债权转让页:user_pre_credit_assign");
    }
    
    /**
     * 显示输入交易密码对话框
     */
    private void showPwdDialog(){
        // The dialog gets the typed rate text both in its label and as a separate argument, plus
        // the project id, the "debt_pay" type and the assignable cash string from the preview.
        InputTraderPwdDialog2 dialog =
                new InputTraderPwdDialog2(this, "债权转让", data.getAssignableCashMat(), 
                        "折让率" + rate_et.getText().toString() + "%", 
                        data.getProjectId(), rate_et.getText().toString(), "debt_pay", data.getAssignableCash());
            dialog.initDialog().show();
    }
}
