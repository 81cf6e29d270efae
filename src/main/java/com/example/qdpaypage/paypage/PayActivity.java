/*
 * Runs the payment form for one order: it reads the order JSON passed in the launching intent,
 * fills and masks the card holder fields, and lets the user request an SMS code and submit the
 * payment. The text watchers keep the next-step button's look in step with which required fields
 * are filled. onClick re-checks those fields before it sends QdpayRequest. A reply with rstcode
 * "1" starts a five-second timer that polls QueryQdpayRequest until a final rstcode opens
 * PayResultActivity. A separate one-second countdown re-enables the SMS-code button after sixty
 * ticks. The order field parent_paycardtype chooses between two layouts, and "1" adds the CVN and
 * validity fields.
 */
package com.example.qdpaypage.paypage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.example.qdpaypage.QdPayApplication;
import com.example.qdpaypage.net.message.GetPhoneCodeRequest;
import com.example.qdpaypage.net.pay.QdpayRequest;
import com.example.qdpaypage.net.pay.QueryQdpayRequest;
import com.example.qdpaypage.widget.DialogUtil;
import com.example.qdpaypage.widget.StrericWheelAdapter;
import com.example.qdpaypage.widget.WheelView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also its own click listener, so every clickable view bound in bindLinstener is
 * told apart in onClick by reference.
 */
public class PayActivity extends ActivityUtils implements
		View.OnClickListener {
	private TextView tv_sum, tv_paycode, tv_payeer, tv_next_step,tv_getphone_mess_text;
	private LinearLayout ll_xinyong_validnumer,ll_getphone_validNum_button,qdpay_title_back,ll_next_step,ll_input_idnum_background,ll_xinyongpay,iv_agree_button;
	private EditText et_inputphone_cardbind, et_inputphone_validNum,tv_qdpay_cardnum,tv_qdpay_username,tv_qdpay_useridnum,et_xinyong_cnvnumber;
	private TextView tv_agreement,tv_xinyong_validnumer;
	private ImageView iv_agreement;
	private String packageName, no_order, money;
	private Context mContext;
	private String phone;
	private String moneyResult;
	/**
	 * 1 means the agreement box is ticked. The page opens ticked, and the agreement toggle flips
	 * the value between 0 and 1.
	 */
	private int isAgree = 1;
	/**
	 * month and year are filled only by the validity picker's confirm action, as two-character
	 * strings that are joined into the expiry sent with a "1"-type payment.
	 */
	private String month;
	private String year;
	/**
	 * Raw order JSON from the intent extra "orderInfo", kept after initData parses it.
	 */
	String orderInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		packageName = getApplication().getPackageName();
		setContentView(GetresourceID.layout.getId(packageName,
				"qdpayactivity_layout"));
		
		// Watchers attached here only fire on later text changes, so they can read views that are
		// looked up after them in initHolder.
		initHolder();
		bindLinstener();
		initData();
	}

	/**
	 * Looks up each view through the id that GetresourceID.id.getId returns for the view name and
	 * packageName, then attaches the watchers for the phone, code, name, ID-number and card
	 * fields.
	 */
	private void initHolder() {
		tv_sum = (TextView) findViewById(GetresourceID.id.getId(packageName,
				"tv_sum"));
		tv_paycode = (TextView) findViewById(GetresourceID.id.getId(packageName,
				"tv_paycode"));
		tv_payeer = (TextView) findViewById(GetresourceID.id.getId(packageName,
				"tv_payeer"));
		tv_next_step = (TextView)findViewById(GetresourceID.id.getId(packageName,
				"tv_next_step"));
		tv_getphone_mess_text = (TextView)findViewById(GetresourceID.id.getId(packageName,
				"tv_getphone_mess_text"));
		ll_getphone_validNum_button = (LinearLayout)findViewById(GetresourceID.id.getId(packageName,
				"ll_getphone_validNum_button"));
		qdpay_title_back = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "qdpay_title_back"));
		ll_next_step = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "ll_next_step"));
		et_inputphone_cardbind = (EditText)findViewById(GetresourceID.id.getId(packageName, "et_inputphone_cardbind"));
		et_inputphone_validNum = (EditText)findViewById(GetresourceID.id.getId(packageName, "et_inputphone_validNum"));
		tv_qdpay_cardnum = (EditText)findViewById(GetresourceID.id.getId(packageName, "tv_qdpay_cardnum"));
		tv_qdpay_username = (EditText)findViewById(GetresourceID.id.getId(packageName, "tv_qdpay_username"));
		tv_qdpay_useridnum = (EditText)findViewById(GetresourceID.id.getId(packageName, "tv_qdpay_useridnum"));
		iv_agree_button = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "iv_agree_button"));
		et_inputphone_cardbind.addTextChangedListener(mTextWatcher1);
		et_inputphone_validNum.addTextChangedListener(mTextWatcher2);
		ll_input_idnum_background = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "ll_input_idnum_background"));
		ll_xinyongpay = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "ll_xinyongpay"));
		et_xinyong_cnvnumber = (EditText)findViewById(GetresourceID.id.getId(packageName, "et_xinyong_cnvnumber"));
		ll_xinyong_validnumer = (LinearLayout)findViewById(GetresourceID.id.getId(packageName, "ll_xinyong_validnumer"));
		tv_xinyong_validnumer = (TextView)findViewById(GetresourceID.id.getId(packageName, "tv_xinyong_validnumer"));
		tv_agreement = (TextView)findViewById(GetresourceID.id.getId(packageName, "tv_agreement"));
		iv_agreement = (ImageView)findViewById(GetresourceID.id.getId(packageName, "iv_agreement"));
		tv_qdpay_username.addTextChangedListener(mTextWatcher4);
		tv_qdpay_useridnum.addTextChangedListener(mTextWatcher5);
		tv_qdpay_cardnum.addTextChangedListener(mTextWatcher3);
	}
	/**
	 * Watches the phone field. Besides the next-step look, it enables the get-code button only
	 * while the phone text is non-blank.
	 */
	TextWatcher mTextWatcher1 = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().trim().equals("")){
				System.out.println("111111111111111111111111");
				ll_getphone_validNum_button.setEnabled(false);
				tv_getphone_mess_text.setTextColor(Color.GRAY);
				tv_getphone_mess_text.setBackgroundResource(GetresourceID.drawable.getId(packageName, "validnum_disable"));
			}else{
				ll_getphone_validNum_button.setEnabled(true);
				tv_getphone_mess_text.setTextColor(Color.WHITE);
				tv_getphone_mess_text.setBackgroundResource(GetresourceID.drawable.getId(packageName, "validnum_able"));
			}
			// The next-step look is only a visual cue here and leaves the view clickable, which is
			// why onClick checks every field again before it sends anything.
			if(s.toString().trim().equals("")||et_inputphone_validNum.getText() == null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() ==null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")||tv_qdpay_useridnum.getText() == null||tv_qdpay_useridnum.getText().toString().trim().equals("")){
	    		tv_next_step.setTextColor(Color.GRAY);
				ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
	    	}else if(parent_paycardtype == "1" ){
	    		if(s.toString().trim().equals("")||et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
	    			tv_next_step.setTextColor(Color.GRAY);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
				}else{
					tv_next_step.setTextColor(Color.WHITE);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
				}
			}else{
				tv_next_step.setTextColor(Color.WHITE);
				ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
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
	};
	
	/**
	 * Watches the SMS-code field with the same rule as the phone watcher, applied from the code
	 * field's side.
	 */
	TextWatcher mTextWatcher2 = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			// Each watcher tests its own text s and the other required fields, so whichever field
			// changes last sees the full state.
			if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() ==null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")||tv_qdpay_useridnum.getText() == null||tv_qdpay_useridnum.getText().toString().trim().equals("")){
	    		tv_next_step.setTextColor(Color.GRAY);
				ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
	    	}else if(parent_paycardtype == "1" ){
	    		if(s.toString().trim().equals("")||et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
	    			tv_next_step.setTextColor(Color.GRAY);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
				}else{
					tv_next_step.setTextColor(Color.WHITE);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
				}
			}else{
				tv_next_step.setTextColor(Color.WHITE);
				ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
			}
					
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                int count) {
			
		}};
		
		/**
		 * Watcher for the card-number field, with the same rule as the others.
		 */
		TextWatcher mTextWatcher3 = new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")||tv_qdpay_useridnum.getText() == null||tv_qdpay_useridnum.getText().toString().trim().equals("")){
		    		tv_next_step.setTextColor(Color.GRAY);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
		    	}else if(parent_paycardtype == "1" ){
		    		if(s.toString().trim().equals("")||et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
		    			tv_next_step.setTextColor(Color.GRAY);
						ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
					}else{
						tv_next_step.setTextColor(Color.WHITE);
						ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
					}
				}else{
					tv_next_step.setTextColor(Color.WHITE);
					ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
				}
						
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				
			}};
			/**
			 * Watcher for the user-name field.
			 */
			TextWatcher mTextWatcher4 = new TextWatcher(){

				@Override
				public void afterTextChanged(Editable s) {
					if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() == null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_useridnum.getText() == null||tv_qdpay_useridnum.getText().toString().trim().equals("")){
			    		tv_next_step.setTextColor(Color.GRAY);
						ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
			    	}else if(parent_paycardtype == "1" ){
			    		if(s.toString().trim().equals("")||et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
			    			tv_next_step.setTextColor(Color.GRAY);
							ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
						}else{
							tv_next_step.setTextColor(Color.WHITE);
							ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
						}
					}else{
						tv_next_step.setTextColor(Color.WHITE);
						ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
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
				};
				/**
				 * Watcher for the ID-number field. initData may attach it a second time, and a
				 * repeat run only sets the same colours again.
				 */
				TextWatcher mTextWatcher5 = new TextWatcher(){

					@Override
					public void afterTextChanged(Editable s) {
						if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() == null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")){
				    		tv_next_step.setTextColor(Color.GRAY);
							ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
				    	}else if(parent_paycardtype == "1" ){
				    		if(s.toString().trim().equals("")||et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
				    			tv_next_step.setTextColor(Color.GRAY);
								ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
							}else{
								tv_next_step.setTextColor(Color.WHITE);
								ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
							}
						}else{
							tv_next_step.setTextColor(Color.WHITE);
							ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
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
					};
					/**
					 * Attached in initData only for card type "1", to the CVN field.
					 */
					TextWatcher mTextWatcher6 = new TextWatcher(){

						@Override
						public void afterTextChanged(Editable s) {
							if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() == null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")){
					    		tv_next_step.setTextColor(Color.GRAY);
								ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
					    	}else if(parent_paycardtype == "1" ){
					    		// In this watcher the inner test checks its own text and the
					    		// validity text.
					    		if(s.toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
					    			tv_next_step.setTextColor(Color.GRAY);
									ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
								}else{
									tv_next_step.setTextColor(Color.WHITE);
									ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
								}
							}else{
								tv_next_step.setTextColor(Color.WHITE);
								ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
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
						};

						/**
						 * Attached in initData only for card type "1", to the validity text that
						 * the picker fills.
						 */
						TextWatcher mTextWatcher7 = new TextWatcher(){

							@Override
							public void afterTextChanged(Editable s) {
								if(s.toString().trim().equals("")||et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() == null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")){
						    		tv_next_step.setTextColor(Color.GRAY);
									ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
						    	}else if(parent_paycardtype == "1" ){
						    		// Here s is the validity text itself, so both parts of this
						    		// inner test read that same view.
						    		if(s.toString().trim().equals("")||tv_xinyong_validnumer.getText() == null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
						    			tv_next_step.setTextColor(Color.GRAY);
										ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_disable"));
									}else{
										tv_next_step.setTextColor(Color.WHITE);
										ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
									}
								}else{
									tv_next_step.setTextColor(Color.WHITE);
									ll_next_step.setBackgroundResource(GetresourceID.drawable.getId(packageName, "next_btn_able"));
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
							};
	/**
	 * Defaults to "0", the plain layout. initData ends by assigning it the literal "0" or "1".
	 */
	String parent_paycardtype = "0";
	/**
	 * Parses the order JSON and sets up the layout for its card type. Any exception outside the
	 * inner fallback, such as a missing "money_order", "no_order" or "phone" key, reaches the
	 * outer catch, which reports the error and closes the page.
	 */
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		try {
			// Missing extras leave bundle null, and the NullPointerException goes to the outer
			// catch.
			orderInfo = bundle.getString("orderInfo");
			JSONObject object = JSONObjectInstrumentation.init(orderInfo);
			try {
				// org.json getString throws when the key is absent, which sends control to the
				// inner catch. A JSON null comes back as the text "null", which the next test
				// treats as empty.
				parent_paycardtype = ""+object.getString("parent_paycardtype");
				// A blank value, "null" or "0" all mean the plain layout. Any other value switches
				// to type "1".
				if(parent_paycardtype == null || parent_paycardtype ==null || parent_paycardtype.trim().equals("")||parent_paycardtype.trim().equals("null")||parent_paycardtype.trim().equals("0")){
					parent_paycardtype="0";
					ll_xinyongpay.setVisibility(View.GONE);
					// An ID number the order does not supply is left for the user to type. One
					// that it does supply is shown masked and locked.
					if(object.getString("id_no") == null || object.getString("id_no").equals("null")||object.getString("id_no").equals("")){
						tv_qdpay_useridnum.addTextChangedListener(mTextWatcher5);
						tv_qdpay_useridnum.setFocusable(true);
					}else{
						String useridnum ;
						useridnum = ""+object.getString("id_no");
						// The mask keeps the first 3 and last 4 characters and puts one '*' for
						// each character between. An 18-character ID gives 3 + 11 stars + 4. A
						// value shorter than 7 characters makes substring throw, which goes to the
						// inner catch.
						String firstuserid = String.valueOf(useridnum.substring(0, 3));
				    	String lastuserid = String.valueOf(useridnum.substring(useridnum.length()-4, useridnum.length()));
				    	String middleuseridnum = "";
				    	for(int i = 3 ; i<useridnum.length()-4 ; i++ ){
				    		middleuseridnum = String.valueOf(middleuseridnum) + "*" ;
				    	}
				    	String alluseridnum = String.valueOf(firstuserid) + middleuseridnum +lastuserid;
				    	tv_qdpay_useridnum.setText(alluseridnum+"");
				    	tv_qdpay_useridnum.setEnabled(false);
				    	
					}	
			    	if(object.getString("card_no") == null || object.getString("card_no").equals("null")||object.getString("card_no").equals("")){
			    		tv_qdpay_cardnum.addTextChangedListener(mTextWatcher3);
			    		tv_qdpay_cardnum.setFocusable(true);
					}else{
						String usercardnum = "" ;
						usercardnum = ""+object.getString("card_no");
						// Card masking keeps the first 4 and last 4 digits. A 16-digit number
						// gives 4 + 8 stars + 4 = 16 characters.
						String firstusercard = String.valueOf(usercardnum.substring(0, 4));
				    	String lastusercard = String.valueOf(usercardnum.substring(usercardnum.length()-4, usercardnum.length()));
				    	String middleusercard = "";
				    	for(int i = 4 ; i<usercardnum.length()-4 ; i++ ){
				    		middleusercard = String.valueOf(middleusercard) + "*" ;
				    	}
						String allusercardnum = String.valueOf(firstusercard) +middleusercard+ lastusercard ;
						tv_qdpay_cardnum.setText(allusercardnum);
						tv_qdpay_cardnum.setFocusable(false);
					}
			    	// The user name follows the same rule: typed when absent, masked and not
			    	// focusable when present.
			    	if(object.getString("user_name") == null || object.getString("user_name").equals("null")||object.getString("user_name").equals("")){
			    		tv_qdpay_username.addTextChangedListener(mTextWatcher4);
			    		tv_qdpay_username.setFocusable(true);
					}else{
						String username = ""+object.getString("user_name");
						// replaceFirst reads its first argument as a regex, and here that is the
						// name's first character. For a two-character name the result is '*'
						// followed by the second character.
						String secrecyname = username.replaceFirst(username.substring(0,1), "*");
						tv_qdpay_username.setText(secrecyname);
						tv_qdpay_username.setFocusable(false);
					}
			    	
				}else{
					// For type "1" the name and ID fields stay editable, and the CVN and validity
					// area is shown along with its two watchers.
					parent_paycardtype = "1";
					tv_qdpay_useridnum.setFocusable(true);
					tv_qdpay_username.setFocusable(true);
					ll_xinyongpay.setVisibility(View.VISIBLE);
					et_xinyong_cnvnumber.addTextChangedListener(mTextWatcher6);
					tv_xinyong_validnumer.addTextChangedListener(mTextWatcher7);
					
				}
			} catch (Exception e) {
				// Every exception inside the masking path lands here, including a missing key. The
				// type falls back to "0" and the three fields get the raw values from the JSON,
				// without masking. A getString that throws here passes on to the outer catch.
				parent_paycardtype = "0";
				if(object.getString("id_no") == null || object.getString("id_no").equals("null")||object.getString("id_no").equals("")){
					tv_qdpay_useridnum.addTextChangedListener(mTextWatcher5);
					tv_qdpay_useridnum.setFocusable(true);
				}else{
					tv_qdpay_useridnum.setText(object.getString("id_no"));
					tv_qdpay_useridnum.setFocusable(false);
				}
				if(object.getString("user_name") == null || object.getString("user_name").equals("null")||object.getString("user_name").equals("")){
					tv_qdpay_username.addTextChangedListener(mTextWatcher4);
					tv_qdpay_username.setFocusable(true);
				}else{
					tv_qdpay_username.setText(object.getString("user_name"));
					tv_qdpay_username.setFocusable(false);
				}
				if(object.getString("card_no") == null || object.getString("card_no").equals("null")||object.getString("card_no").equals("")){
					tv_qdpay_cardnum.addTextChangedListener(mTextWatcher3);
					tv_qdpay_cardnum.setFocusable(true);
				}else{
					tv_qdpay_cardnum.setText(object.getString("card_no"));
					tv_qdpay_cardnum.setFocusable(false);
				}
				ll_xinyongpay.setVisibility(View.GONE);	
			}
			// money has two leading spaces for display, while moneyResult keeps the raw amount for
			// the result screen.
			money = ("  " + object.getString("money_order"));
			moneyResult = ""+object.getString("money_order");
			no_order = object.getString("no_order");
			// The payee comes from its own intent extra, not from the order JSON.
			String payee = ("  " + bundle.getString("payee"));
			// The payment id lives in the QdPayApplication static payGid. It is shown when
			// non-blank and is sent with every pay and query request.
			if(QdPayApplication.payGid!=null && !QdPayApplication.payGid.trim().equals("")){
				tv_paycode.setText("  " + QdPayApplication.payGid);
			}
			
			// A non-blank phone from the order pre-fills the phone field. Setting that text also
			// fires the phone watcher, which enables the get-code button again.
			phone = object.getString("phone");
			if(phone != null && !phone.trim().equals("")){
				ll_getphone_validNum_button.setEnabled(true);
				et_inputphone_cardbind.setText(phone);
			}else{
				ll_getphone_validNum_button.setEnabled(false);
			}
			
			tv_sum.setText(money);
			tv_payeer.setText(payee);
		} catch (Exception e) {
			// Order info the page can't read is reported like a refused order, and the page closes.
			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler
					.obtainMessage(11, "订单信息有误"));
			finish();
		} 	
	}
	
	
	/**
	 * Every click target goes to onClick, which tells them apart by view reference.
	 */
	public void bindLinstener() {
		qdpay_title_back.setOnClickListener(this);
		ll_next_step.setOnClickListener(this);
		ll_getphone_validNum_button.setOnClickListener(this);
		iv_agree_button.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		ll_xinyong_validnumer.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The back control reports message 13 with a cancel text to the application handler before
		// it closes the page.
		if (v == qdpay_title_back) {
			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler
					.obtainMessage(13, "支付取消"));
			
			finish();
		}else if(v == tv_agreement){
			Intent qdpayAgreementActivity = new Intent(mContext, QdpayAgreementActivity.class);
			startActivity(qdpayAgreementActivity);
		}
		else if(v == ll_next_step){
			// This repeats the watchers' check, because the next-step view stays clickable
			// whatever it looks like. With any required field blank the click does nothing.
			if(et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||et_inputphone_validNum.getText() ==null||et_inputphone_validNum.getText().toString().trim().equals("")||tv_qdpay_cardnum.getText() == null||tv_qdpay_cardnum.getText().toString().trim().equals("")||tv_qdpay_username.getText() == null||tv_qdpay_username.getText().toString().trim().equals("")||tv_qdpay_useridnum.getText() == null||tv_qdpay_useridnum.getText().toString().trim().equals("")){
	    		return ;
	    	}
			
			// Payment goes ahead only while the agreement box is ticked and a network is reported
			// as available.
			if(isAgree == 1){
				if(QdPayApplication.isNetworkAvailable(mContext)){
					// Type "0" sends empty strings for the CVN and expiry arguments.
					if(parent_paycardtype.equals("0")){
						playProgressDialog(mContext, false);
						QdpayRequest qdpayRequest = new QdpayRequest(
								qdpayHandler, mContext);
						// The progress dialog stays open until qdpayHandler or
						// querypayjieguoHandler dismisses it, and it cannot be cancelled.
						qdpayRequest.setParams(QdPayApplication.payGid+"", et_inputphone_cardbind.getText().toString(), et_inputphone_validNum.getText().toString(), "","",
								tv_qdpay_username.getText().toString(),tv_qdpay_useridnum.getText().toString(),tv_qdpay_cardnum.getText().toString());
						qdpayRequest.sendRequest();
					}else if(parent_paycardtype.equals("1")){
						// Type "1" also needs the CVN and validity text. The validity text is set
						// only by the picker, so month and year are already filled when this check
						// passes.
						if(et_xinyong_cnvnumber.getText() == null||et_xinyong_cnvnumber.getText().toString().trim().equals("")||tv_xinyong_validnumer.getText() ==null||tv_xinyong_validnumer.getText().toString().trim().equals("")){
							return ;
						}else{
							playProgressDialog(mContext, false);
							QdpayRequest qdpayRequest = new QdpayRequest(
									qdpayHandler, mContext);
							// The expiry goes out as month followed by the two year digits, a
							// four-character string.
							qdpayRequest.setParams(QdPayApplication.payGid+"", et_inputphone_cardbind.getText().toString(), et_inputphone_validNum.getText().toString(), et_xinyong_cnvnumber.getText().toString(),month+""+year,
									tv_qdpay_username.getText().toString(),tv_qdpay_useridnum.getText().toString(),tv_qdpay_cardnum.getText().toString());
							qdpayRequest.sendRequest();
						}
						
					}
				}else{
					Toast.makeText(mContext, "无法访问网络", Toast.LENGTH_SHORT)
					.show();
				}	
			}else{
				Toast.makeText(mContext, "请阅读并同意《支付服务协议》", Toast.LENGTH_SHORT).show();
			}
				
		}else if(v == ll_getphone_validNum_button){

			// The phone must match isMobileNO before any code is requested.
			if(et_inputphone_cardbind.getText() == null||et_inputphone_cardbind.getText().toString().trim().equals("")||(!isMobileNO(et_inputphone_cardbind.getText().toString().trim()))){
	    		Toast.makeText(mContext, "请输入有效预留手机号", Toast.LENGTH_SHORT).show();
	    		return ;
	    	}
			
			if(QdPayApplication.isNetworkAvailable(mContext)){
				// The button is disabled before the request goes out, so a second tap during the
				// countdown can't start another timer.
				ll_getphone_validNum_button.setEnabled(false);
				tv_getphone_mess_text.setTextColor(Color.GRAY);
				tv_getphone_mess_text.setBackgroundResource(GetresourceID.drawable.getId(packageName, "validnum_disable"));
				// Sixty one-second ticks. The task decrements before it posts, so the first
				// message carries 59 and the sixtieth carries 0, which ends the countdown.
				AllTime = 60;
				timer = new Timer();
				if(timer != null){
					// TimerTask runs on the Timer's own thread. It touches no views and only posts
					// to getmesshandler, which updates the label on the thread that created the
					// handler.
					timer.schedule(new TimerTask() {
	        			public void run() {

	        				Message msg = getmesshandler.obtainMessage();
	        				msg.what = 0;
	        				AllTime -- ;
	        				msg.arg1 = AllTime;
        					getmesshandler.sendMessage(msg);
	        			}
	        		},0, 1000);
				}
				
				
				// The code request sends the phone and the order number. Its replies go to
				// getPonemesHandler.
				GetPhoneCodeRequest getmsgcodeRequest = new GetPhoneCodeRequest(getPonemesHandler, mContext);
				getmsgcodeRequest.setParams(et_inputphone_cardbind.getText().toString(), no_order);
				getmsgcodeRequest.sendRequest();
			}else{
				Toast.makeText(mContext, "无法访问网络", Toast.LENGTH_SHORT)
				.show();
			}
	    
			
		}else if(v == iv_agree_button){
			// Flips between 0 and 1 and shows the matching tick image.
			isAgree = isAgree ==0? 1:0;
			iv_agreement.setBackgroundResource( 
					isAgree==0 ?GetresourceID.drawable.getId(packageName,
							"tick_no_chose") : GetresourceID.drawable.getId(
							packageName,
							"tick_chose"));
			
		}
		else if(v == ll_xinyong_validnumer){
			
			// Month labels are zero-padded, so each is exactly two characters, which the picker's
			// substring(0, 2) depends on.
			String[] content_month = {"01","02","03","04","05","06","07","08","09","10","11","12"};
			// The year wheel offers ten years starting at the current one. Both wheels are cyclic and start at
			// their first entry.
			int firstYear = Calendar.getInstance().get(Calendar.YEAR);
			String[] content_year = new String[10];
			for(int i = 0 ; i < content_year.length ; i++){
				content_year[i] = String.valueOf(firstYear + i);
			}
			// The picker writes its result into tv_xinyong_validnumer, which fires mTextWatcher7.
			isShowSelector(content_month,content_year,tv_xinyong_validnumer);
		}
		
	}
	
	/**
	 * Static, so the most recently shown dialog is held across instances. dismissProgressDialog
	 * needs playProgressDialog to have run first.
	 */
	private static ProgressDialog progressDialog;
	
	
	
	/**
	 * Seconds left in the SMS-code countdown. The timer thread writes it and the handler reads it.
	 */
	private int AllTime ;
	Timer timer = null;
	/**
	 * Handles the countdown ticks. At arg1 <= 0 it cancels the timer and restores the button.
	 * Until then the label shows AllTime, the live field, which may already be one tick past arg1.
	 */
	private Handler getmesshandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				if(msg.arg1 <=0){
					if (timer != null){
						timer.cancel();
					}
					tv_getphone_mess_text.setText("重新获取");
					ll_getphone_validNum_button.setEnabled(true);
					tv_getphone_mess_text.setTextColor(Color.WHITE);
					tv_getphone_mess_text.setBackgroundResource(GetresourceID.drawable.getId(packageName, "validnum_able"));
				}else{
					tv_getphone_mess_text.setText(AllTime+"S后重新获取");
				}
				
				break;
			}
		}
	};
	/**
	 * Replies to the SMS-code request are received here and ignored. The code only matters when
	 * the user types it.
	 */
	Handler getPonemesHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}

		}
	};
	Timer queryQdpayJieGuoTimer = null ;
	
	/**
	 * Handles the submit reply. what 0 carries an error text to toast. what 1 carries JSON whose
	 * rstcode chooses the next step. Any other what only closes the dialog.
	 */
	Handler qdpayHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismissProgressDialog();
				Toast.makeText(mContext, ""+msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				try {
					
					JSONObject object = JSONObjectInstrumentation.init(""+msg.obj.toString());
					String rstcode = object.getString("rstcode");
					String rstmsg = object.getString("rstmsg");
					
					if(rstcode.equals("1")){
						// The query timer is created once and kept, so the polling schedule goes
						// onto the same Timer instance.
						if(queryQdpayJieGuoTimer == null){
							queryQdpayJieGuoTimer = new Timer();
						}
						// poll the payment result every 5 seconds
						queryQdpayJieGuoTimer.schedule(new TimerTask() {

		        			public void run() {
		        				QueryQdpayRequest qdpayRequest = new QueryQdpayRequest(querypayjieguoHandler, mContext);
							    qdpayRequest.setParams(""+QdPayApplication.payGid+"");
								qdpayRequest.sendRequest();
		        												
		        			}
		        		},0, 5000);
					}else if(rstcode.equals("-1")){
						// For "-1" the server's rstmsg is shown. For any other code besides "1"
						// the dialog closes quietly.
						dismissProgressDialog();
						Toast.makeText(mContext, ""+rstmsg, Toast.LENGTH_SHORT).show();
					}else{
						dismissProgressDialog();
					}
					
				} catch (JSONException e) {
					dismissProgressDialog();
					e.printStackTrace();
				}
				break;
			default:
				dismissProgressDialog();
				break;
			}
			
		}
	};
	/**
	 * Handles each poll reply. rstcode "1" or "-1" cancels polling and opens PayResultActivity
	 * with SUCCESS or FAIL. Any other rstcode does nothing, so the next five-second poll runs.
	 */
	Handler querypayjieguoHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismissProgressDialog();
				Toast.makeText(mContext, ""+msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				try {
					JSONObject object = JSONObjectInstrumentation.init(""+msg.obj.toString());
					String rstcode = object.getString("rstcode");
					if(rstcode.equals("1")){
						dismissProgressDialog();
						if(queryQdpayJieGuoTimer != null){
							queryQdpayJieGuoTimer.cancel();
						}
						
						Intent payResultIntent = new Intent( PayActivity.this, PayResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("Qdpayresult", "SUCCESS");
						// Only the success result carries the amount. Both results carry the full
						// reply text as "message".
						bundle.putString("money", moneyResult);
						bundle.putString("message", ""+msg.obj.toString());
						payResultIntent.putExtras(bundle);
						startActivity(payResultIntent);
						finish();
					}else if(rstcode.equals("-1")){
						dismissProgressDialog();
						if(queryQdpayJieGuoTimer != null){
							queryQdpayJieGuoTimer.cancel();
						}
						Intent payResultIntent = new Intent( mContext, PayResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("Qdpayresult", "FAIL");
						bundle.putString("message", ""+msg.obj.toString());
						payResultIntent.putExtras(bundle);
						startActivity(payResultIntent);
						finish();
					}
					
				} catch (JSONException e) {
					dismissProgressDialog();
					e.printStackTrace();
				}
				break;
			default:
				dismissProgressDialog();
				break;
			}
		}
	};
	Dialog popDialog = null;
	String selectValue = "";
	/**
	 * 弹出选择日期的View
	 */
	public void isShowSelector(String[] content,String[] content2, final TextView textview) {

		// Two cyclic wheels, the first for content and the second for content2. Each starts at its
		// first entry and is given half the width by weight 1 inside a layout whose weightSum is
		// 2.
		final WheelView wheelView = new WheelView(mContext,packageName);
		final WheelView wheelView2 = new WheelView(mContext,packageName);
		
		wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		StrericWheelAdapter adapter =  new StrericWheelAdapter(content);
		wheelView.setAdapter(adapter);
		wheelView.setCurrentItem(0);
		wheelView.setCyclic(true);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		
		
		wheelView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		StrericWheelAdapter adapter2 =  new StrericWheelAdapter(content2);
		wheelView2.setAdapter(adapter2);
		wheelView2.setCurrentItem(0);
		wheelView2.setCyclic(true);
		wheelView2.setInterpolator(new AnticipateOvershootInterpolator());
		
		// The two wheels share one LayoutParams object, and each gets weight 1 with 1-pixel side
		// margins.
		LinearLayout wheelLinearLayout = new LinearLayout(mContext);
		wheelLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		wheelLinearLayout.setWeightSum(2);
		wheelLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		layoutParams.setMargins(1, 0, 1, 0);
		wheelLinearLayout.addView(wheelView, layoutParams);
		wheelLinearLayout.addView(wheelView2, layoutParams);
		
		// The confirm listener reads both wheels' current values. It writes "month/year" to the
		// given view, closes the dialog, then parses month and year from tv_xinyong_validnumer.
		popDialog = DialogUtil.createWeekDialog(wheelLinearLayout, mContext, true, "",false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text has seven characters: month at 0-1, '/' at 2, and the four year digits
				// at 3-6. Positions 5-6 are therefore the last two year digits.
				selectValue = wheelView.getCurrentItemValue()+"/"+wheelView2.getCurrentItemValue();
				textview.setText(selectValue);

				popDialog.dismiss();
				// "MM/yyyy": month is the first two chars, year its last two digits
				month = tv_xinyong_validnumer.getText().toString().substring(0, 2);
				year = tv_xinyong_validnumer.getText().toString().substring(5, 7);
			}
		});
		popDialog.show();
	}
	
	/**
	 * A new dialog replaces the static reference each time. isCancle is false for every payment
	 * call, so back cannot close it.
	 */
	private void playProgressDialog(Context context, boolean isCancle) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在支付..."); 
		progressDialog.setCancelable(isCancle);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * progressDialog must already be set, or this throws a NullPointerException.
	 */
	private void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	/**
	 * matches() requires the whole string to fit: a '1', then a digit from 3 to 9, then nine more
	 * digits, 11 in all. A number starting "12", or one with 10 digits, is rejected.
	 */
	public static boolean isMobileNO(String mobiles){
	    Pattern p = Pattern.compile("1[3-9][0-9]{9}"); 
	    Matcher m = p.matcher(mobiles);
	    return m.matches();
	}
	
}
