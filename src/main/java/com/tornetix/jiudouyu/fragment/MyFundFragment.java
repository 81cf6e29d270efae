/*
 * Shows the signed-in user's asset summary and links to the money-related screens. When the view
 * is created, a background task requests the user's account data, copies it into a shared account
 * model and into preferences, and on success fills the labels and only then attaches the click
 * handlers. The handlers open other screens or fold and unfold a hidden panel. The fold toggle and
 * the two slide animations share two flags: one sets the direction of the next toggle, and the
 * other blocks new clicks until the running animation ends.
 */
package com.tornetix.jiudouyu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.ChargeActivity;
import com.tornetix.jiudouyu.activity.InvestRecordActivity;
import com.tornetix.jiudouyu.activity.MessageCenterActivity;
import com.tornetix.jiudouyu.activity.MyAccountActivity;
import com.tornetix.jiudouyu.activity.MyAllBonusActivity;
import com.tornetix.jiudouyu.activity.MyFundRecordActivity;
import com.tornetix.jiudouyu.activity.PhoneChargeActivity;
import com.tornetix.jiudouyu.activity.RealNameAuthActivity;
import com.tornetix.jiudouyu.activity.UserHelpActivity;
import com.tornetix.jiudouyu.activity.WithDrawCashActivity;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.MyAccountModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class MyFundFragment extends AbstractFragment{
	
	/**
	 * Kept so that a load still running can be cancelled before a new one starts, and again when
	 * the view or the fragment is destroyed.
	 */
	private UserInfoAsyncTask mTask;
    @ViewInject(R.id.foldpage_view)
	private LinearLayout foldpage_view;
    @ViewInject(R.id.img_arrow)
	private ImageView img_arrow;
    @ViewInject(R.id.fundRecord)
    private RelativeLayout fundRecord;
    @ViewInject(R.id.img_arrow_1)
	private ImageView img_arrow_1;
    @ViewInject(R.id.topbar_userPhone_complex)
    private TextView topbar_userPhone_complex;
    @ViewInject(R.id.myTotalAmtTv)
    private TextView myTotalAmtTv;
    @ViewInject(R.id.available_balance)
    private TextView available_balance;
    @ViewInject(R.id.my_refund_amt_tv)
    private TextView my_refund_amt_tv;
    @ViewInject(R.id.earned_interest)
    private TextView earned_interest;
    @ViewInject(R.id.interest_received)
    private TextView interest_received;
    @ViewInject(R.id.red_num_my_refund)
    private TextView red_num_my_refund;
    @ViewInject(R.id.collected_interest)
    private TextView collected_interest;
    @ViewInject(R.id.collection_principal)
    private TextView collection_principal;
 
    @ViewInject(R.id.content_moveLayout)
    private LinearLayout content_moveLayout;
   
    @ViewInject(R.id.redEnvelope)
    private RelativeLayout redEnvelope;
    
    @ViewInject(R.id.investRecord)
    private RelativeLayout investRecord;
    @ViewInject(R.id.phoneCharge)
    private RelativeLayout phoneCharge;
    
    @ViewInject(R.id.availableBalance)
    private RelativeLayout availableBalance;
    
    @ViewInject(R.id.but_charge)
    private Button but_charge;
    @ViewInject(R.id.but_withdraw)
    private Button but_withdraw;
    
    
	/**
	 * Set by the background task only when the server returns status "2000", so it stays null
	 * until a load succeeds. The labels and the phone-charge handler read it only after that
	 * point.
	 */
	private MyAccountModel model;

	// 折叠区域的展开方向，true 表示下一次点击向下展开
	private boolean orientationFlag = true;
	// 上一次展开或收起的动画是否已经结束
	private boolean moveAfterFinish = true;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = View.inflate(getActivity(), R.layout.tab_my_fund, null);
		// Must run before initView, because initView and the click handlers use the fields that
		// carry @ViewInject, and this call is what assigns them.
		ViewUtils.inject(this, root);
		initView(root);
		return root;
	}

	private void initView(View root) {
		// title 部分
		setTopbarTitle(root, "我的资产", PrefUtil.getStringPref(getActivity(), "phone_number"),getActivity(), MyAccountActivity.class);
		setTopbarLeft(root, R.drawable.user_help_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gotoUserHelp();
			}
		});
		setTopbarRight(root, R.drawable.msg_center_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gotoMsgCenter();
				
			}
		});
		// A running task is cancelled before the field is replaced, so at most one load is tracked
		// per view.
		if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING){
	 		mTask.cancel(true);
	 	}
	 	mTask = new UserInfoAsyncTask();
	 	mTask.execute();
	}
	
	
	private void showMyDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("请先进行实名认证");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(),RealNameAuthActivity.class);
				intent.putExtra("flag", "0xf2");
				startActivity(intent);
			}
		}); 
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();	
	}
	/**
	 * Called only from onPostExecute after a status "2000" reply, so every handler can rely on the
	 * model being set. A later successful load calls this again, and each setOnClickListener
	 * replaces the earlier listener instead of adding a second one.
	 */
	public void clickButton(){
		
		 //布局控件的点击事件处理
		fundRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				img_arrow.setVisibility(View.GONE);
				// Measured again on each click, so the slide distance follows the panel's current
				// content.
				int relayHeight = getHeight(foldpage_view);
				// A click that arrives while a slide is still running changes nothing. The flag is
				// cleared here and set again only in the animation's end callback.
				if (moveAfterFinish) {
					content_moveLayout.clearAnimation();
					moveAfterFinish = false;
					// The direction flips on each accepted click. The first click slides down, the
					// next slides up, and so on.
					if (orientationFlag) {
						moveDown(relayHeight);// 向下展开
						orientationFlag = !orientationFlag;
					} else {
						moveUp(relayHeight);
						orientationFlag = !orientationFlag;
					}
				}
			}
		});
		
		//我的红包 
		redEnvelope.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivityWithFlag(getActivity(), MyAllBonusActivity.class, "status", "noReturn");
			}
		});
		//投资记录
		investRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchActivityWithFlag(getActivity(), InvestRecordActivity.class, "vp_flag","come_from_default");	
			}
		});
		//资金记录
		availableBalance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchActivity(getActivity(), MyFundRecordActivity.class);
			}
		});
		
		//话费充值
		phoneCharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String, String>();
				// The model is not null here, because this handler is attached only after a
				// successful load.
				params.put("Balance", model.getFormatBalance());
				switchActivityWithParams(getActivity(), PhoneChargeActivity.class, params);
				
				
			}
		});
		
		
		//充值
		but_charge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "name_status" preference is saved by the task from the server's name_checked
				// field. "off" shows the real-name prompt, "on" opens the target screen, and any
				// other value does nothing. The withdraw button below follows the same rule.
				if(PrefUtil.getStringPref(getActivity(), "name_status").equals("off")){
					showMyDialog();
				}else if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
					switchActivity(getActivity(), ChargeActivity.class);
				}
				
			}
		});
		//提现
		but_withdraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(PrefUtil.getStringPref(getActivity(), "name_status").equals("off")){
					showMyDialog();
				}else if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
					switchActivity(getActivity(), WithDrawCashActivity.class);
				}
				
				
			}
		});
		
	}
    /** 
     * 获取指定View的高度 
     *  
     * @param view 
     * @return高度 
     */  
    public int getHeight(View view) {  
        // Both specs are UNSPECIFIED with size 0, so the parent places no limit. The view reports
        // the full height its content asks for, even while it is folded away.
        int width = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
        int height = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
        view.measure(width, height);  
        int high = view.getMeasuredHeight();  
        return high;  
    } 

	protected void gotoMsgCenter() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MessageCenterActivity.class);
		getActivity().startActivity(intent);
	}

	protected void gotoUserHelp() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserHelpActivity.class);
		getActivity().startActivity(intent);
	}
	
	/** 隐藏的view的移动动画 */
	public void moveDown(int aa) {
		// With aa = 300, the top margin becomes 300 so the layout is placed 300 px lower. The
		// animation then runs its y offset from -300 to 0, so the content first draws at its old
		// spot and slides down 300 px over 500 ms.
		img_arrow_1.setBackgroundResource(R.drawable.common_up_colourless); // 往下滑动的箭头
		// 将动画的内容显示之前先将主界面往下移
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content_moveLayout.getLayoutParams();
		lp.setMargins(0, aa, 0, 0);
		content_moveLayout.setLayoutParams(lp);
		// 先将这个布局隐藏
		content_moveLayout.setVisibility(View.INVISIBLE);
		// The start offset -aa cancels the margin just set. Without it, the content would jump
		// down at once before the animation began.
		TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE,
				0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -aa,
				Animation.ABSOLUTE, 0);
		mHiddenAction.setDuration(500);// 设置动画时间500ms
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画完成之后再显示这个隐藏的布局
				content_moveLayout.setVisibility(View.VISIBLE);
				// Setting this flag is what lets the next toggle click through.
				moveAfterFinish = true;
			}
		});
		content_moveLayout.startAnimation(mHiddenAction);
	}

	/**
	 * 向上移动。
	 */
	public void moveUp(int aa) {
		img_arrow_1.setBackgroundResource(R.drawable.common_down_colourless); // 往上滑动的箭头
		// With aa = 300, the y offset runs from 0 to -300 while the margin is still 300. The
		// content therefore slides up to the position it had with no margin.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -aa);

		mHiddenAction.setDuration(500);
		// Keeps the animation's start transform in place before it begins, matching the layout's
		// current position.
		mHiddenAction.setFillBefore(true);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后清除动画并把布局的外边距恢复为0
				content_moveLayout.clearAnimation();
				// Without clearing the animation first, the final -300 offset could stay applied
				// on top of the reset margin and move the content too far up. Clearing it and then
				// setting the margin to 0 leaves the layout where the animation ended.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content_moveLayout
						.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				content_moveLayout.setLayoutParams(lp);

				moveAfterFinish = true;
			}
		});
		content_moveLayout.startAnimation(mHiddenAction);
	}
    
 	/**
 	 * Runs one account-info request. onPreExecute shows progress, doInBackground fetches and
 	 * parses the reply off the UI thread, and onPostExecute or onCancelled dismisses the progress
 	 * dialog.
 	 */
 	class UserInfoAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{
 		
 		@Override
         protected void onPreExecute() {
             showProgress();  // 打开进度对话框
             super.onPreExecute();
         }
 		
 		@Override
 		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
 			//向服务器请求用户信息
 			Map<String, String> userInfoParams = new HashMap<String, String>();
 			// Request fields sent to the web service. The uuid and token come from preferences
 			// stored under the application context, so they do not depend on the fragment still
 			// being attached.
 			userInfoParams.put("client", "android");
 	   	    userInfoParams.put("version", PrefUtil.getStringPref(getActivity(), "app_version"));
 	   		userInfoParams.put("request", "user_info");
 	   		userInfoParams.put("type", "3");
 	   		userInfoParams.put("uuid",PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));   
 	   		userInfoParams.put("token",PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token")); 	
 	   		CommonReturnModelWithJSONObj model = null; 
 	   		try {
				model =  JsonParseUtil.getJsonFromWebService(userInfoParams);
				// Only status "2000" builds a new model. Any other status leaves the earlier model
				// unchanged and is handed back to onPostExecute as is.
				if (model.getStatus().equals("2000")) {
					// 当返回状态码为2000 即传递过来的数据是有用的
					MyFundFragment.this.model = new MyAccountModel();
					JSONObject obj = model.getItems();
					// optString and optInt return defaults instead of throwing when a key is
					// missing. A partial reply therefore still produces a model, with empty text
					// in the fields that are absent.
					MyFundFragment.this.model.setBalance(obj.optString("balance"));
					MyFundFragment.this.model.setEmailStatus(obj.optString("email_check"));
					MyFundFragment.this.model.setNameStatus(obj.optString("name_checked"));
					MyFundFragment.this.model.setPhoneStatus(obj.optString("phone_checked"));
					MyFundFragment.this.model.setRealName(obj.optString("real_name"));
					MyFundFragment.this.model.setRefunds(obj.optString("refunds"));
					MyFundFragment.this.model.setTotalAmt(obj.optString("total_amount"));
					MyFundFragment.this.model.setTradePwdStatus(obj.optString("password_checked"));
					MyFundFragment.this.model.setUserId(obj.optInt("uid"));
					MyFundFragment.this.model.setUserName(obj.optString("username"));
					MyFundFragment.this.model.setIdCardNumber(obj.optString("identity_card"));
					MyFundFragment.this.model.setPhoneNumber(obj.optString("phone"));
					MyFundFragment.this.model.setFormatBalance(obj.optString("format_balance"));
					MyFundFragment.this.model.setFormatRefunds(obj.optString("format_refunds"));
					MyFundFragment.this.model.setFormatTotalAmt(obj.optString("format_total_amount"));
					MyFundFragment.this.model.setFormat_done_interest(obj.optString("format_done_interest"));
					MyFundFragment.this.model.setFormat_done_principal(obj.optString("format_done_principal"));
					MyFundFragment.this.model.setBonus_count(obj.optString("bonus_count"));
					MyFundFragment.this.model.setFormat_doing_interest(obj.optString("format_doing_interest"));
					MyFundFragment.this.model.setFormat_doing_principal(obj.optString("format_doing_principal"));
					MyFundFragment.this.model.setInvest_project_count(obj.optString("invest_project_count"));
					// These preferences are read elsewhere in this class. "name_status" gates the
					// charge and withdraw buttons, and "phone_number" feeds the title the next
					// time the view is built.
					PrefUtil.savePref(getActivity(), "real_name", MyFundFragment.this.model.getRealName());
					PrefUtil.savePref(getActivity(), "id_card_number", MyFundFragment.this.model.getIdCardNumber());
					PrefUtil.savePref(getActivity(), "trader_status", MyFundFragment.this.model.getTradePwdStatus());
					PrefUtil.savePref(getActivity(), "name_status", MyFundFragment.this.model.getNameStatus());
					PrefUtil.savePref(getActivity(), "phone_number", MyFundFragment.this.model.getPhoneNumber());	
					PrefUtil.savePref(getActivity(), "format_balance", MyFundFragment.this.model.getFormatBalance());
					PrefUtil.savePref(getActivity(), "my_balance", MyFundFragment.this.model.getBalance());
				}
				// Logged for every reply that parses, not only for successful ones.
				Loger.d("YUY", model.toString());
			} catch (Exception e) {
				// Any failure while fetching or parsing is turned into a synthetic status, so
				// onPostExecute always gets a non-null result. A TimeoutException becomes "302"
				// and any other exception becomes "999".
				model = new CommonReturnModelWithJSONObj();
				if(e instanceof TimeoutException){
					model.setStatus("302");
				}else {
					model.setStatus("999");
				}
				e.printStackTrace();
			}
 			return model;
 		}
 		
 		
 		@Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute after cancel, so the progress dialog
            // is also closed on the cancel path.
            dismissProgressDialog();
            super.onCancelled();
        }
 		
 		@Override
 		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
 			super.onPostExecute(result);
 			
 			dismissProgressDialog();  // 关闭进度对话框
 			// The local model is the reply, and the fragment's model holds the parsed account
 			// data. Both come from the same "2000" branch in doInBackground, so the fragment's
 			// model is set whenever this check passes.
 			if (result.getStatus().equals("2000")) {
 				clickButton();
 				myTotalAmtTv.setText(model.getFormatTotalAmt());
				available_balance.setText(model.getFormatBalance());
				my_refund_amt_tv.setText(model.getInvest_project_count()
						+ "笔");
				// 已赚利息
				earned_interest.setText(model.getFormat_done_interest());
				// 已收本金
				interest_received.setText(model
						.getFormat_done_principal());
				String redenvelpoe_num = model.getBonus_count();
				// A bonus count given as the literal text "null" shows "暂无可用红包" (no bonuses
				// available) instead of the string "null个".
				if (redenvelpoe_num.equals("null")) {
					red_num_my_refund.setText("暂无可用红包");
				} else {
					red_num_my_refund.setText(model
							.getBonus_count() + "个");
				}
				// 待收利息
				collected_interest.setText(model.getFormat_doing_interest());
				// 待收本金
				collection_principal.setText(model
						.getFormat_doing_principal());
 			}else {
 				// Every status other than "2000" goes here, including the synthetic "302" and
 				// "999". No labels are filled and no click handlers are attached.
 				handleSpecialStatus(result.getStatus());
 			}
 		}
 	}

	@Override
	public void onResume() {
		// Page timing is reported in pairs: the start is recorded here and the end in onPause,
		// both under the same page name.
		UMengUtils.onPageStart("page_my_fund");
		super.onResume();
	}
	
	@Override
	public void onPause() {
		UMengUtils.onPageEnd("page_my_fund");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Cancelling when the view goes away stops a later onPostExecute from writing into labels
		// that belong to a destroyed view.
		if(mTask != null  && mTask.getStatus() == AsyncTask.Status.RUNNING){
	 		mTask.cancel(true);
	 	}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		 // Checked again here, since a task can still be running at this point if it was started
		 // after the last view teardown.
		 if(mTask != null  && mTask.getStatus() == AsyncTask.Status.RUNNING){
	 		mTask.cancel(true);
	 	}
		super.onDestroy();
	}

}
