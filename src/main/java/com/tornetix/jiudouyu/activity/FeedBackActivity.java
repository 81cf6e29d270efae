/*
 * Collects free-text feedback and posts it as a "suggest_add" request, together with the device
 * model and Android version. The submit button checks that the field is not empty before calling
 * submit. Its callback parses the JSON reply; on status "2000" it thanks the user and closes the
 * screen, and on any other status it passes the status and message to handleStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends AbstractActivity implements View.OnClickListener{
    private EditText feedback_et;
    private LinearLayout submit_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initTask();
    }
    
    private void initTask(){
        
    }
    
    private void initView(){
        feedback_et = (EditText) findViewById(R.id.feed_back_et);
        submit_btn = (LinearLayout) findViewById(R.id.feedback_submit_btn);
        setTopbarTitle("意见反馈");
        submit_btn.setOnClickListener(this);
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feedback_submit_btn:
            // Only a field with no characters at all is rejected; any other text, spaces included,
            // is submitted.
            if(feedback_et.getText().toString().equals("")){
                showPositionToast("请留下您宝贵意见");
            }else{
                submit();
            }
            break;

        default:
            break;
        }
        
    }
    
    private void submit() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "suggest_add");
        // Device details go along with the text: Build.MODEL, the release string and the SDK level
        // as a string.
        map.put("phone_type", Build.MODEL);
        map.put("phone_version", Build.VERSION.RELEASE);
        map.put("phone_system_version", Build.VERSION.SDK);
        map.put("content", feedback_et.getText().toString());
        asyncTask(new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleException(e);
            }

            @Override
            public void onResponse(String result) {
                // The progress dialog is dismissed before the reply is parsed, so it closes even
                // when parsing fails.
                dismissProgressDialog();
                
                try {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(result);
                    // The status is compared as a string; a reply without status or msg throws
                    // JSONException, which is only printed, and the screen stays open.
                    if(jsonObject.getString("status").equals("2000")){
                        showPositionToast("感谢您的反馈");
                        // Only success closes the screen; on any other status the typed text stays
                        // in place for another try.
                        FeedBackActivity.this.finish();
                    }else{
                        handleStatus(jsonObject.getString("status"), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    
    }

}
