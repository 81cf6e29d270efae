/*
 * This is the second step of the phone-number change. It validates the new number and passes it to
 * GetAuthCodeActivity as the "textStr" extra, with flag "oxf3", without making any network call.
 * ModifySucActicity also maps "oxf3" to its phone-change texts.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

public class ModifyPhoneNewNumActivity extends AbstractActivity {
    @ViewInject(R.id.modify_phoneNum_Edt)
    private EditText modify_phoneNum_Edt;

    private void initView() {
        ViewUtils.inject(this);
        setTopbarTitle("修改手机号码");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPhoneNum_btn:
                String textStr = modify_phoneNum_Edt.getText().toString();
                // Empty input gets its own prompt before the format check by
                // Tools.isValidMobileNum, and neither failure starts another screen.
                if (textStr.equals("")) {
                    showPositionToast("请输入手机号");
                } else if (Tools.isValidMobileNum(textStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("textStr", textStr);
                    // The flag tells the following screens which flow they belong to.
                    intent.putExtra("flag", "oxf3");
                    intent.setClass(ModifyPhoneNewNumActivity.this, GetAuthCodeActivity.class);
                    startActivity(intent);

                } else {
                    showPositionToast("您输入的手机号格式有误，请重新输入");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, and initView injects views only after the layout
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_phone_num);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_modify_phone_new_num");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_modify_phone_new_num");
    }
}
