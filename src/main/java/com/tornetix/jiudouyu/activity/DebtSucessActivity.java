/*
 * Shows the result of a debt transfer from a DebtSucessData passed in the launching Intent under
 * "debtSucess": the project title, predicted profit and duration text, plus the first ad image
 * when it has a URL. onCreate runs initView before initTask because initTask reads the data field
 * that initView sets. The back key is swallowed, so the screen closes only through the complete
 * button or the ad image.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.DebtSucessData;
import com.tornetix.jiudouyu.util.StringUtil;

public class DebtSucessActivity extends AbstractActivity implements View.OnClickListener {

	private TextView projectId_tv;
	private TextView success_bonus;
	private TextView date;
	private Button btn;
	private ImageView iv;
	private DebtSucessData data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debt_sucess);
		initView();
		initTask();
	}

	private void initTask() {
		// An empty ad list or an empty URL only skips the image load.
		if (data.getAd_info().isEmpty()) {
			return;
		}
		String imageurl = data.getAd_info().get(0).getPurl();
		
		if(StringUtil.isNotEmpty(imageurl)){
			ImagerLoaderUtils.getIntance().displayImage(imageurl, iv, 0);
		}
	}

	private void initView() {
		data = (DebtSucessData) this.getIntent().getSerializableExtra("debtSucess"); 
		projectId_tv = (TextView) findViewById(R.id.debt_sucess_projiectId_tv);
		success_bonus = (TextView) findViewById(R.id.success_bonus);
		date = (TextView) findViewById(R.id.success_first_date);
		btn  = (Button) findViewById(R.id.assignment_complete);
		iv = (ImageView) findViewById(R.id.invest_success_ad_img);
		btn.setOnClickListener(this);
		iv.setOnClickListener(this);
		projectId_tv.setText(data.getProject_title());
		success_bonus.setText(data.getPredictProfit());
		date.setText(data.getDuration_str());
		setTopbarTitle("结果详情");
	}
	
	 /**
	  * Returning true for KEYCODE_BACK consumes the event so the default back handling never runs;
	  * every other key goes to the superclass.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {   
	        if (keyCode == KeyEvent.KEYCODE_BACK ) {   
	            return true;   
	        }   
	        return super.onKeyDown(keyCode, event);   
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.assignment_complete:
			finish();
			break;
		// Tapping the ad image only closes the screen, the same as the complete button; no link is
		// opened.
		case R.id.invest_success_ad_img:
			finish();
			break;
		}
		
	}
}
