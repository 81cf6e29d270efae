/*
 * Shows a paged list of the user's coupons from the "user_bonus" request with type "2". onCreate
 * starts the first request with a progress dialog and builds the list, and each successful
 * response appends its items to bonusData and refreshes the adapter. A scroll listener asks for
 * the next page when the list comes to rest at its end, until a response reports a total of "0";
 * after that, reaching the end shows hint_layout instead. pageNo is shared by the request and the
 * listener: it is raised before each later request and stepped back if that request fails.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.MyBonusAdapter;
import com.tornetix.jiudouyu.data.BonusListReturnModel;
import com.tornetix.jiudouyu.data.BonusModel;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyUnnormalBonusActivity extends AbstractActivity{
    private MyBonusAdapter bonusAdapter;
    private ArrayList<BonusModel> bonusData;
    private ListView bonus_lv;
    private LinearLayout hint_layout;
    private LinearLayout bonus_layout;
    /**
     * Page numbers start at 1, and each request asks for up to 100 items.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    /**
     * Set once a response reports a total of "0" and not cleared in this class, so after that the
     * listener stops requesting pages.
     */
    private boolean isEmpty;
    private AdShowTaskUtils adTask;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus);
        // The request is started before initView, and its callback uses bonusData and
        // bonusAdapter, which initView creates later in this same onCreate call.
        initTask(true);
        initView();
    }

    private void initView() {
        findViewById(R.id.explain_hint_layout).setVisibility(View.GONE);
        bonus_layout = (LinearLayout) findViewById(R.id.bonus_layout);
        hint_layout = (LinearLayout) findViewById(R.id.hint_layout);

        bonus_lv = (ListView) findViewById(R.id.bonus_lv);
        bonusData = new ArrayList<>();
        // bonusData is handed to the adapter here and handed again to updateListView after each
        // page is appended.
        bonusAdapter = new MyBonusAdapter(bonusData,this,false);
        bonus_lv.setAdapter(bonusAdapter);
        bonus_lv.setOnScrollListener(new BonusListViewScrollListener());
        // The explanation hint and the past-coupons entry of the shared layout are hidden on this
        // screen.
        findViewById(R.id.past_bonus).setVisibility(View.GONE);

        setTopbarTitle("我的优惠券");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * needProgressDialog is true only for the first load; later pages pass false, and that flag
     * also decides whether a failure rolls pageNo back.
     */
    private void initTask(final boolean needProgressDialog) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "user_bonus");
        map.put("type","2");
        map.put("p", pageNo + "");
        map.put("size", pageSize + "");
        asyncTask(new OkHttpClientManager.ResultCallback<BonusListReturnModel>() {

            @Override
            public void onResponse(BonusListReturnModel result) {
                dismissProgressDialog();
                // A response with any status other than "2000" is dropped without touching the
                // list or isEmpty.
                if (result.getStatus().equals("2000")) {
                    result.getItems();
                    // total is compared as text, so only the exact string "0" marks the end; for
                    // example, a total of "12" with 12 items appends all 12 and refreshes the
                    // list.
                    if(!result.getItems().getTotal().equals("0")){
                        int size = result.getItems().getList().size();
                        for (int i = 0; i < size; i++) {
                            BonusModel item = new BonusModel();
                            item = result.getItems().getList().get(i);
                            bonusData.add(item);
                        }
                        bonusAdapter.updateListView(bonusData);
                    } else{
                        isEmpty = true;
                    }
                }
            }

            @Override
            public void onError(Exception errorCode) {
                dismissProgressDialog();
                // Only later pages were raised by the listener, so only they step pageNo back;
                // after a failed page 3 request pageNo returns to 2, and the next bottom scroll
                // asks for page 3 again.
                if (!needProgressDialog) {
                    pageNo--;
                }
                handleException(errorCode);
            }

        }, map, needProgressDialog);
    }

    // Loads the next page once the list comes to rest at its last item
    class BonusListViewScrollListener implements AbsListView.OnScrollListener {
        private boolean isBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isEmpty) {
                    hint_layout.setVisibility(View.VISIBLE);
                } else {
                    pageNo++;
                    initTask(false);
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Loger.d("david", String.valueOf(firstVisibleItem));
            Loger.d("david", String.valueOf(visibleItemCount));
            Loger.d("david", String.valueOf(totalItemCount));

            // The end counts as reached when the last visible row is the last row, for example
            // first 15 plus visible 5 equals total 20; an empty list (0 + 0 == 0) also counts.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                isBottom = true;
            } else {
                isBottom = false;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end events are paired in onResume and onPause under the same page name.
        UMengUtils.onPageStart("page_my_bonus");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_my_bonus");
    }
}
