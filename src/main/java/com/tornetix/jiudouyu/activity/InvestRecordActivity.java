/*
 * Shows the user's fixed-term records by placing a JSXRecordFragment in the layout's container,
 * under the title "定期资产" with a back arrow.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.fragment.JSXRecordFragment;

public class InvestRecordActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_record);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when the container holds none. A recreated activity keeps
        // the one restored from saved state.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            JSXRecordFragment fragment = new JSXRecordFragment();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }
        setTopbarTitle("定期资产");
        // The back arrow only finishes this activity, returning to whichever screen started it.
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
