/*
 * Lets the user enter a withdrawal amount for a bank card passed in the Intent, and checks it
 * before opening WithDrawComfirmActivity. InputTextWatcher keeps the text in a money format: it
 * swaps the field's key listener between digits-with-dot and digits-only, and trims anything past
 * two decimals. submit is reached from the button or the keyboard "next" action. It rejects empty
 * text, a leading dot, amounts above the stored my_balance preference and amounts below 50, then
 * forwards the card extras and the amount text unchanged.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

public class WithdrawtInputAmtActivity extends AbstractActivity implements OnClickListener {

	private LinearLayout gotoConfirmBtn;
	private EditText inputAmtEtv;
	
	private TextView personNameTv;
	private TextView cardInfoTv;
	private TextView balancTv;
	
	private String cardName;
	private String cardNumber;
	private String cardId;
	
	public static int i=0;
    /** 统计EdittextInput中字符.的个数*/  
    private int countDot(String s){  
        // A linear scan; afterTextChanged only checks whether the count is above zero.
        char[] c = s.toCharArray();  
        int count=0;  
        for(int i=0;i<c.length;i++){  
            if('.'==c[i]){  
                count++;  
            }  
        }  
        return count;  
    }  
	class InputTextWatcher implements TextWatcher{  

        @Override  
        public void afterTextChanged(Editable s) {  

            if(countDot(s.toString())>0){  
                // Once a dot is present, the listener drops '.', so a second dot cannot be typed;
                // deleting the dot takes the else branch, which allows it again.
                inputAmtEtv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));  
                int indexDot = s.toString().indexOf(".");
                int length = s.toString().length();
                // 小数点后超过两位则截断
                if(length-1-indexDot>2){
                	// The digits after the dot number length-1-indexDot. For "12.345", indexDot is
                	// 2 and length is 6, so there are 3 digits; delete(5, 6) leaves "12.34". The
                	// delete re-enters this watcher, which then finds two decimals and stops.
                	int index = indexDot+3;
                    s.delete(index, s.toString().length());  
                }  
            }  
            else{  
                inputAmtEtv.setKeyListener(DigitsKeyListener.getInstance("0123456789."));  
            } 
            if(s.toString().startsWith(".")){
            	// A leading dot clears the field. setText re-enters this watcher with empty text,
            	// which takes the else branch and restores the dot-allowing listener.
            	inputAmtEtv.setText("");
            } 
            
        }  

        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  

        }  

        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
        	
        }  

    }  
	
	
	private void initView(){
		
		Intent intent = getIntent();
		cardNumber = intent.getStringExtra("cardNumber");
		cardName = intent.getStringExtra("cardName");
		cardId = intent.getStringExtra("cardId");
		// The card number must be present and have at least four characters for the substring
		// below.
		int length = cardNumber.length();
		setTopbarTitle("提现");
    	setTopbarLeft(R.drawable.common_back_arrow,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	WithdrawtInputAmtActivity.this.finish();
                    }
                });
		
		gotoConfirmBtn = (LinearLayout) findViewById(R.id.goto_withdraw_confirm_btn);
		inputAmtEtv = (EditText) findViewById(R.id.input_withdraw_amt_etv);
		//金钱输入，保留2小数点
		inputAmtEtv.addTextChangedListener(new InputTextWatcher());  
		personNameTv = (TextView) findViewById(R.id.withdraw_name);
		personNameTv.setText("姓名    "+PrefUtil.getStringPref(WithdrawtInputAmtActivity.this, "real_name"));
		cardInfoTv = (TextView) findViewById(R.id.withdraw_card_info);
		cardInfoTv.setText("提现银行卡  "+cardName+"  尾号 "+cardNumber.substring(length-4));
		balancTv = (TextView) findViewById(R.id.withdraw_balance_tv);
		// The label shows the format_balance preference, while submit compares against my_balance.
		balancTv.setText(PrefUtil.getStringPref(WithdrawtInputAmtActivity.this, "format_balance")+"元");
		gotoConfirmBtn.setOnClickListener(this);
		//监听软键盘Action事件
		inputAmtEtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 判断actionId为下一步
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					// 提交
					submit();
					return true;
				}
				return false;
			}
		});

		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_withdraw_amt);
		
		initView();
	}
	
	private void submit(){
    	try{
    		if(inputAmtEtv.getText().toString().equals("") || inputAmtEtv.getText().toString()==null){
    			showPositionToast("请输入提现金额");
    			return;
    		}
    		
    		if(inputAmtEtv.getText().toString().startsWith(".")){
    			showPositionToast("请输入正确提现金额");
    			return;
    		}
    		// Both sides go through Float.parseFloat, so non-numeric input or an unparseable
    		// stored balance throws, and the catch turns that into the generic wrong-amount toast.
    		if(Float.parseFloat(inputAmtEtv.getText().toString())>Float.parseFloat(PrefUtil.getStringPref(WithdrawtInputAmtActivity.this, "my_balance"))){
    			showPositionToast("提现金额不能大于账户余额");
    			return;
    		}
    		
    		// The minimum is checked after the balance, so with a balance of 30, an entry of 40
    		// gets the balance message, not the minimum one.
    		if(Float.parseFloat(inputAmtEtv.getText().toString())<50f){
    			showPositionToast("提现金额不能小于50元");
    			return;
    		}
    		
    		Intent intent = new Intent();
    		intent.setClass(WithdrawtInputAmtActivity.this, WithDrawComfirmActivity.class);
    		intent.putExtra("cardNumber", cardNumber);
    		intent.putExtra("cardName", cardName);
    		intent.putExtra("cardId", cardId);
    		// The text is passed as typed, for example "100.5". It becomes cashAmt on the confirm
    		// screen and is sent there as cash.
    		intent.putExtra("cashAmt", inputAmtEtv.getText().toString());
    		startActivity(intent);
    		
    	}catch(Exception e){
    		showPositionToast("请输入正确提现金额");
    	}
    }

	@Override
	public void onClick(View v) {
		// Only the confirm button is routed here; the top-bar back arrow has its own listener that
		// finishes the activity.
		switch(v.getId()){
		case R.id.goto_withdraw_confirm_btn:
			submit();
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_input_withdraw_amt");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_input_withdraw_amt");
    }


}
