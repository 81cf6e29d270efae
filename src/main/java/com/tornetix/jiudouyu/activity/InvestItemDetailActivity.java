/*
 * Shows one investment project, fetched by id from the server, in one of two forms picked by the
 * "project_invest_type" extra: "1" for a regular project or "3" for a debt-transfer item. onCreate
 * reads the extras and binds the fixed tap targets in initView before initTask sends the detail
 * request, because initTask reads projectInvestType. The response handler fills the views and
 * stores model, jsxModel, the page URLs and originProjectId. The click handlers read those fields
 * later, so taps made before a successful load see null. The invest button checks the stored login
 * flag, then asks the server for the user's verification status before routing to verification or
 * to amount entry.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.JSXDetailReturnModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.ShareDialogForUrl;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.CalculatorDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class InvestItemDetailActivity extends AbstractActivity implements View.OnClickListener ,ShareDialogForUrl.ShareCallBack {
    
	/**
	 * Matched against projectInvestType in initTask, onClick and the response handler. Any other
	 * type adds no "request" parameter and fills no type-specific views.
	 */
	private static final String JSX_ITEM = "1";
	private static final String DEBT_ITEM = "3";
    RelativeLayout adLayout;
    TextView adTv;
    /**
     * The project part of the loaded detail. It is passed to every UMengUtils call, so analytics
     * events fired before a successful response get null.
     */
    JSXProjectModel jsxModel;
    RelativeLayout introduce_layout;
    RelativeLayout investPersonLayout;
    ShareDialogForUrl shareDialogForUrl;
    TextView canInvestAmt;
    LinearLayout investLayout;
    ImageView person_icon;
    LinearLayout goInvestLayout;
    
    View introduce_layout_line;
    
    /**
     * Page URLs copied from the project in the response handler. detail is only assigned for
     * regular projects, and all three stay null until a "2000" response arrives, so an early tap
     * sends a null "url" extra.
     */
    String detail;
	String safe;
    String finance_page;
    
    String projectId;
    String projectInvestType;
    /**
     * Set only for debt-transfer items. The product-detail tap reopens this activity as a regular
     * project with this id.
     */
    String originProjectId;
    /**
     * Assigned only on a "2000" response. The calculator checks it for null, while the
     * participation-record and invest handlers dereference it without a check; those handlers are
     * attached only after it is set.
     */
    JSXDetailReturnModel model;
    
    TextView investBtnTv;
    private TextView safeTv;
    
    @Override
    public void shareSuccess() {
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_item_detail);
        // initView must come first, since initTask reads projectInvestType and the response
        // handler writes into views found here.
        initView();
        initTask();
    }
    
    private void initView() {
        Intent intent=getIntent();
        // projectId is passed to the request as-is, even when null; only the type gets a default.
        projectId=intent.getStringExtra("project_id");
        projectInvestType=intent.getStringExtra("project_invest_type");
        // A missing or empty type falls back to "1", so a caller that only passes "project_id"
        // gets the regular-project request.
        if(StringUtil.isEmpty(projectInvestType)){
            projectInvestType="1";
        }
        adLayout=(RelativeLayout) findViewById(R.id.invest_ad_layout);
        adTv=(TextView) findViewById(R.id.ad_tv);
        goInvestLayout=(LinearLayout) findViewById(R.id.goto_invest_layout);
        investPersonLayout=(RelativeLayout) findViewById(R.id.invest_person_layout);
        investLayout=(LinearLayout) findViewById(R.id.invest_btn);
        investBtnTv=(TextView)findViewById(R.id.invest_btn_tv);
        safeTv=(TextView)findViewById(R.id.button_bottom_note);
        // The note under the invest button comes from the preference key "button_botom" as
        // written.
        safeTv.setText(PrefUtil.getStringPref(this,"button_botom"));
        person_icon=(ImageView)findViewById(R.id.invest_person_icon);
        RelativeLayout insuranceLayout=(RelativeLayout) findViewById(R.id.insurance_layout);
        RelativeLayout productDetailLayout=(RelativeLayout) findViewById(R.id.product_detail_layout);
        introduce_layout=(RelativeLayout) findViewById(R.id.introduce_layout);
        introduce_layout_line=findViewById(R.id.introduce_layout_line);
        ImageView calculate=(ImageView)findViewById(R.id.calculate_btn);
        calculate.setOnClickListener(this);
        
        insuranceLayout.setOnClickListener(this);
        productDetailLayout.setOnClickListener(this);
        introduce_layout.setOnClickListener(this);
        
        // The generic title "产品简介" is shown while loading and is replaced by the project name and
        // id once the response succeeds.
        setTopbarAllAtt(R.drawable.common_back_arrow_white, R.color.common_btn_color, "产品简介",
        		-1, null, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Records the back tap with whatever jsxModel holds, which is null if the detail
            	// never loaded.
            	UMengUtils.investBack(InvestItemDetailActivity.this,jsxModel);
                finish();
            }
        }, null);
    }
    
    @Override
    public void onClick(View v) {
    	Intent intent ;
        // Every branch first asks NoDoubleClickUtils.isDoubleClick and does nothing when it
        // returns true, so a rapid second tap does not open a second screen.
        switch (v.getId()) {
            case R.id.introduce_layout:
                if(!NoDoubleClickUtils.isDoubleClick()){
                	UMengUtils.investIntro(this,jsxModel);
                    intent = new Intent();
                    intent.setClass(InvestItemDetailActivity.this, AdWebViewActivity.class);
                    intent.putExtra("url", finance_page);                   
                    intent.putExtra("flag", "finance_page");
                    startActivity(intent);
                }
                break;
                
            case R.id.insurance_layout:
            	if(!NoDoubleClickUtils.isDoubleClick()){
            		UMengUtils.investSecurity(this,jsxModel);
                     intent = new Intent();
                    intent.setClass(InvestItemDetailActivity.this, AdWebViewActivity.class);
                    intent.putExtra("url", safe);               
                    intent.putExtra("flag", "safe");
                    startActivity(intent);
                }
                break;
                
            case R.id.product_detail_layout:
            	if(!NoDoubleClickUtils.isDoubleClick()){
            		UMengUtils.investDetails(this,jsxModel);
                     intent = new Intent();
                    // A regular project opens its detail page in a web view. A debt-transfer item
                    // instead opens this same activity with type "1" and the original project id,
                    // so it shows the underlying project's full detail screen.
                    if(projectInvestType.equals(JSX_ITEM)){
                        intent.setClass(InvestItemDetailActivity.this, AdWebViewActivity.class);
                        intent.putExtra("url", detail);
                        intent.putExtra("flag", "product_detail");
                    }else if(projectInvestType.equals(DEBT_ITEM)){
                        intent.setClass(InvestItemDetailActivity.this, InvestItemDetailActivity.class);
                        intent.putExtra("project_invest_type", "1");
                        intent.putExtra("project_id", originProjectId);
                    }
                    startActivity(intent);
                }
                break;
                
            case R.id.calculate_btn:
                if(!NoDoubleClickUtils.isDoubleClick()){
                	UMengUtils.investCalculate(InvestItemDetailActivity.this,jsxModel);
                    MobclickAgent.onEvent(InvestItemDetailActivity.this, "calculator");
                    // 计算器
                    if (model != null && StringUtil.isNotEmpty(model.getItems().getProject().getProject_id())) {
                        CalculatorDialog dialog = new CalculatorDialog(InvestItemDetailActivity.this, model
                            .getItems().getProject());
                        dialog.initDialog().show();
                    }
                }
                break;
            default:
                break;
        }
        
    }
    
    private void initTask() {
        // The same project id goes to both endpoints. Only the "request" name differs:
        // "project_detail" for type "1" and "credit_assign_detail" for type "3".
        Map<String, String> map = new HashMap<String, String>();
        map.put("project_id", projectId);
        if(projectInvestType.equals(JSX_ITEM)){
            map.put("request", "project_detail");
        }else if(projectInvestType.equals(DEBT_ITEM)){
            map.put("request", "credit_assign_detail");
        }
        asyncTask(new OkHttpClientManager.ResultCallback<JSXDetailReturnModel>() {
            
            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleException(e);
            }

            @Override
            public void onResponse(final JSXDetailReturnModel result) {
                dismissProgressDialog();
                // "2000" is the success status. Any other status goes to handleStatus with the
                // server message, and the views keep their layout defaults.
                if (result.getStatus().equals("2000")) {
                    model=result;
                    jsxModel=model.getItems().getProject();
                    goInvestLayout.setVisibility(View.VISIBLE);
                    // The project name and id are joined with no separator.
                    setTopbarTitle(result.getItems().getProject().getProject_name()+result.getItems().getProject().getProject_id());
                    //初始化数据成功后，加载值
                    TextView rate = (TextView) findViewById(R.id.year_bonus_tv);
                    rate.setText(result.getItems().getProject().getProfit_percentage());
                    //投资须知
                    TextView tip = (TextView) findViewById(R.id.detail_tip);
                    TextView tip1=(TextView)findViewById(R.id.detail_tip1);
                    //还款方式
                    TextView tip2=(TextView)findViewById(R.id.detail_tip2);
                    
                    TextView investPerson=(TextView)findViewById(R.id.invest_person_tv);
                    TextView prodectDetailTv=(TextView)findViewById(R.id.product_detail_tv);
                    
                    canInvestAmt=(TextView)findViewById(R.id.can_invest_amt_tv);
                    
                    // The share icon appears only when share_info is present. Each tap builds a
                    // new dialog from the URL, title, description and image in that response.
                    if(result.getItems().getShare_info()!=null){
                    	setTopbarRightIcon(R.drawable.share_icon_white, new NoDoubleClickListener() {
                            
                            @Override
                            public void onNoDoubleClick(View v) {
                            	UMengUtils.investShare(InvestItemDetailActivity.this,jsxModel);
                                shareDialogForUrl=new ShareDialogForUrl(InvestItemDetailActivity.this,InvestItemDetailActivity.this,result.getItems().getShare_info().getShare_url()
                                    ,result.getItems().getShare_info().getShare_title(),result.getItems().getShare_info().getShare_desc()
                                    ,result.getItems().getShare_info().getShare_img());
                                shareDialogForUrl.show();
                            }
                        });
                    }
                    if(projectInvestType.equals(JSX_ITEM)){
                        // A non-empty activity title marks a reward project. The banner is then
                        // made visible and opens the activity URL.
                        if(StringUtil.isNotEmpty(result.getItems().getActivity().getTitle())){
                            // 如果是奖励标，则显示点击查看奖励
                            adLayout.setVisibility(View.VISIBLE);
                            adTv.setText(result.getItems().getActivity().getTitle());                        
                            adLayout.setOnClickListener(new NoDoubleClickListener() {                            
                                @Override
                                public void onNoDoubleClick(View v) {
                                    Intent intent = new Intent();
                                    // Devices on API level 17 or higher get CommonWebViewActivity;
                                    // older ones get CommonWebViewLowActivity.
                                    if (Tools.getAndroidSDKVersion() >= 17) {
                                        intent.setClass(InvestItemDetailActivity.this, CommonWebViewActivity.class);
                                    } else {
                                        intent.setClass(InvestItemDetailActivity.this, CommonWebViewLowActivity.class);
                                    }
                                    // The activity object is changed before it is passed as the
                                    // "adsModel" extra: share type "1" when it has no share image
                                    // URL, "2" when it has one.
                                    if (StringUtil.isEmpty(result.getItems().getActivity().getShare_img_url())) {
                                        result.getItems().getActivity().setShare_type("1");
                                    } else {
                                        result.getItems().getActivity().setShare_type("2");
                                    }
                                    intent.putExtra("url", result.getItems().getActivity().getUrl());
                                    intent.putExtra("adsModel", result.getItems().getActivity());
                                    startActivity(intent);
                                }
                            });
                        }
                        // This is a string comparison, so only an exact "0" keeps the
                        // participation row and its divider hidden.
                        if(!result.getItems().getInvest_user().equals("0")){
                            //如果没有人投资时，隐藏参与记录模块
                            View view1=findViewById(R.id.invest_person_layout_line);
                            view1.setVisibility(View.VISIBLE);
                            investPersonLayout.setVisibility(View.VISIBLE);
                        }
                        //投资须知
                        tip.setText(result.getItems().getProject().getMin_invest_note());
                        // Term value and term note are joined with no separator.
                        tip1.setText(result.getItems().getProject().getTotal_time()+result.getItems().getProject().getTotal_time_note());
                        tip2.setText(result.getItems().getProject().getRefund_type_name());
                      //参与记录
                        investPerson.setText(Html.fromHtml("<font color='#26aeed'>"+result.getItems().getInvest_user()+"人</font>"
                            +"<font color='#414141'>已投资，剩余可投:</font>"
                            +"<font color='#26aeed'>"+result.getItems().getProject().getCan_invest_amount()+"元</font>"));

                        prodectDetailTv.setText("产品详情");
                        
                        safe=result.getItems().getProject().getSafe();
                        detail=result.getItems().getProject().getDetail();
                        finance_page=result.getItems().getProject().getFinance_page();
                        
                      //剩余可投
                        canInvestAmt.setText("剩余可投："+result.getItems().getProject().getCan_invest_amount());
                        //已售罄状态
                        if(result.getItems().getProject().getProject_type_note().equals("已售罄")){
                        	investLayout.setBackgroundResource(R.color.common_light_gray);
                        	canInvestAmt.setVisibility(View.GONE);
                        	investPerson.setText(Html.fromHtml("<font color='#26aeed'>"+result.getItems().getInvest_user()+"人</font>"
                                    +"<font color='#414141'>投资，融资总额 </font>"
                                    +"<font color='#26aeed'>"+result.getItems().getInvest_amount_total()+"元</font>"));
                        }
                    }else if(projectInvestType.equals(DEBT_ITEM)){
                        // Kept for the product-detail tap, which opens the original project.
                        originProjectId=result.getItems().getProject().getOrig_project_id();
                        //投资须知
                        tip.setText(result.getItems().getProject().getTotal_time()+result.getItems().getProject().getTotal_time_note());
                        tip1.setText(result.getItems().getProject().getInterest_note());
                        tip2.setText(result.getItems().getProject().getRefund_type_name());
                        
                        //参与记录
                        investPerson.setText(Html
                                .fromHtml("<font color='#26aeed'>"+result.getItems().getProject().getInvest_user_note()+"</font>"
                                    +"<font color='#414141'>"+result.getItems().getProject().getInvest_note()+"</font>"
                                    + "<font color='#26aeed'>(折让率"+result.getItems().getProject().getDiscount_rate()+"%)</font>"));
                        investPersonLayout.setVisibility(View.VISIBLE);
                        // A disabled view does not fire its click listener, so the listener
                        // attached below stays inert for debt items; the hidden arrow matches
                        // that.
                        investPersonLayout.setEnabled(false);
                        //债权转让不显示下一箭头
                        person_icon.setVisibility(View.GONE);
                        
                        prodectDetailTv.setText("原产品详情");
                        
                        // For debt items the "remaining this period" figure comes from
                        // getMin_invest, followed by "元".
                        canInvestAmt.setText("本期剩余："+result.getItems().getProject().getMin_invest()+"元");
                        //详情页面
                        safe=result.getItems().getProject().getSafe();
                        finance_page=result.getItems().getProject().getFinance_page();
                        // The same sold-out text check as for regular projects, but the summary
                        // keeps the project's own notes and drops the discount rate.
                        if(result.getItems().getProject().getProject_type_note().equals("已售罄")){
                        	investLayout.setBackgroundResource(R.color.common_light_gray);
                        	canInvestAmt.setVisibility(View.GONE);
                        	investPerson.setText(Html.fromHtml("<font color='#26aeed'>"+result.getItems().getProject().getInvest_user_note()+"</font>"
                                    +"<font color='#414141'>"+result.getItems().getProject().getInvest_note()+"</font>"));
                        }
                        
                    }
                    
                    // 参与记录的点击事件
                    investPersonLayout.setOnClickListener(new NoDoubleClickListener() {
                        
                        @Override
                        public void onNoDoubleClick(View v) {
                        	UMengUtils.investRecord(InvestItemDetailActivity.this,jsxModel);
                            Intent intent = new Intent();
                            intent.setClass(InvestItemDetailActivity.this, ParticipationRecordActivity.class);
                            intent.putExtra("project_id", model.getItems().getProject().getProject_id());
                            startActivity(intent);
                        }
                    });
                    
                    // Only project_type "investing" enables the button and attaches its handler.
                    // Any other value disables it and hides the remaining amount. A null
                    // project_type leaves the button in its layout state with no handler.
                    if(result.getItems().getProject().getProject_type()!=null){
                        if (!result.getItems().getProject().getProject_type().equals("investing")) {
                            investLayout.setEnabled(false);
                            canInvestAmt.setVisibility(View.GONE);
                        } else {
                            investLayout.setEnabled(true);
                            investLayout.setOnClickListener(v -> {
                                    UMengUtils.invest(InvestItemDetailActivity.this,jsxModel);
                                // 友盟统计投标
                                    MobclickAgent.onEvent(InvestItemDetailActivity.this, "invest");
                                    // 判断是否登录
                                    if (PrefUtil.getBooleanPref(InvestItemDetailActivity.this, "is_logined", false)) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("request", "get_user_verify_status");
                                        // A second request asks for the user's verification
                                        // status. Its reply "items" decides the next screen.
                                        asyncTask(new OkHttpClientManager.ResultCallback<String>() {
                                            @Override
                                            public void onError(Exception e) {
                                                dismissProgressDialog();
                                                handleException(e);
                                            }
                                            
                                            @Override
                                            public void onResponse(String response) {
                                                dismissProgressDialog();
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    if ("2000".equals(jsonObject.optString("status"))) {
                                                        String items = jsonObject.optString("items");
                                                        Intent intent = new Intent();
                                                        // "0" opens the verification screen. "1" opens
                                                        // amount entry with the project, the invest type and
                                                        // jsxModel. Any other value does nothing.
                                                        if (StringUtil.isNotEmpty(items) && "0".equals(items)) {
                                                            intent.setClass(InvestItemDetailActivity.this,
                                                                AttestationActivity.class);
                                                            startActivity(intent);
                                                            overridePendingTransition(R.anim.login_open, R.anim.login_close);
                                                        } else if (StringUtil.isNotEmpty(items) && "1".equals(items)) {
                                                            intent.setClass(InvestItemDetailActivity.this,
                                                                InputInvestAmtActivity.class);
                                                            intent.putExtra("project_info", model.getItems()
                                                                .getProject());
                                                            intent.putExtra("project_invest_type", projectInvestType);
                                                            intent.putExtra("JSXProjectModel", jsxModel);
                                                            startActivity(intent);
                                                        }
                                                    } else {
                                                        // A non-"2000" status from the verify check is
                                                        // handled like a failed detail load.
                                                        handleStatus(jsonObject.optString("status"),
                                                            jsonObject.optString("msg"));
                                                    }
                                                } catch (JSONException e) {
                                                    // A malformed reply is only printed, so the tap has
                                                    // no visible effect.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, map);
                                    } else {
                                        Intent intent = new Intent(InvestItemDetailActivity.this, LoginActivity.class);
                                        // The flag, project id and invest type go to
                                        // LoginActivity, which can use them to return to this
                                        // project after login.
                                        intent.putExtra("flag", "to_item_datail");
                                        intent.putExtra("project_id", projectId);
                                        intent.putExtra("project_invest_type", projectInvestType);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.login_open, R.anim.login_close);
                                    }
                                });      
                        }

                    }
                    // The introduction row and its divider appear only when a finance page URL was
                    // loaded.
                    if(StringUtil.isNotEmpty(finance_page)){
                        introduce_layout.setVisibility(View.VISIBLE);
                        introduce_layout_line.setVisibility(View.VISIBLE);
                    }
                    // The button label is the server's status note for the project, the same text
                    // that is tested for "已售罄" above.
                    investBtnTv.setText(result.getItems().getProject().getProject_type_note());
                } else {
                    handleStatus(result.getStatus(), result.getMsg());
                }
                
            }
            
        }, map);
    }
    
}
