/*
 * Runs a three-page image guide and then lets the user leave for a web page, the login screen or
 * the main screen. onCreate records whether a gesture lock applies, fires two background requests
 * (one reporting the install channel and one fetching novice_url), and builds the pager with a row
 * of indicator dots. The pager listener keeps the dots in step with the current page and shows the
 * two buttons, with a fade, only on the last page. MyPagerAdapter fills each placeholder page with
 * its image when the pager asks for it, and it saves the app version code on reaching the last
 * page. onClick picks the next screen, using novice_url if the request for it has succeeded by the
 * time of the tap.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.NewBieAsModel;
import com.tornetix.jiudouyu.data.NewBieAsReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewbieGuideActivity extends AbstractForMainActivity implements View.OnClickListener {

    /**
     * Guide images in page order; the page count, the dot count and the size of views all follow
     * this array's length.
     */
    private static final int[] pics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    private ViewPager vPager; //页卡内容
    private List<View> views; // Tab页面列表
    private ImageView[] icons; // 页面指示圆点
    private MyPagerAdapter vpAdapter; // 每个页卡的显示布局
    private LinearLayout guide_button_layout;
    private TextView button_login;
    private TextView button_main;
    private String novice_url;
    /**
     * True only when the user is logged in and the preference file named after the saved phone
     * number holds a non-empty "password" entry.
     */
    private boolean is_gesture;
    private LinearLayout indicator;

    // The back key is consumed while the guide is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                is = true;
                break;
            default:
                is = super.onKeyDown(keyCode, event);
                break;
        }
        return is;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbie_guide);
        String phone = PrefUtil.getStringPref(this, "phone_number");
        // The preference file is chosen per phone number, so the lock is looked up for the account
        // last stored under "phone_number".
        SharedPreferences sp = this.getSharedPreferences(phone, MODE_PRIVATE);
        String lockNum = sp.getString("password", "");

        if (IsLogin(this) && lockNum != null && !StringUtil.isEmpty(lockNum)) {
            is_gesture = true;
        } else {
            is_gesture = false;
        }

        // initFirstUseTask and initTask run without a progress dialog and their callbacks arrive
        // later, while initViews builds the pager right away.
        initFirstUseTask();
        initTask();
        initViews();
    }

    /**
     * Fetches the URL used by button_main; errors are ignored, which leaves novice_url null so
     * that the button falls back to the login screen.
     */
    private void initTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "novice_info");
        asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<NewBieAsReturnModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(NewBieAsReturnModel response) {
                if ("2000".equals(response.getStatus())) {
                    NewBieAsModel items = response.getItems();
                    novice_url = items.getNovice_url();
                }
            }
        }, map);
    }

    private void initViews() {
        vPager = (ViewPager) findViewById(R.id.guidePages);
        guide_button_layout = (LinearLayout) findViewById(R.id.guide_button_layout);
        button_login = (TextView) findViewById(R.id.button_login);
        button_main = (TextView) findViewById(R.id.button_main);
        indicator = (LinearLayout) findViewById(R.id.indicator);
        views = new ArrayList<View>();
        button_login.setOnClickListener(this);
        button_main.setOnClickListener(this);
        // One dot per guide image; dot2 marks the current page and dot1 marks the others.
        icons = new ImageView[pics.length];

        LinearLayout.LayoutParams papa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pics.length; i++) {
            // Each page starts as an empty RelativeLayout, and its image is added only when
            // MyPagerAdapter instantiates it.
            RelativeLayout rela = new RelativeLayout(this);

            icons[i] = new ImageView(this);
            icons[i].setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            icons[i].setImageResource(R.drawable.dot1);
            // Every dot except the last gets 50 px of right padding, which spaces the row without
            // leaving space after the final dot.
            if (i == pics.length - 1) {
                icons[i].setPadding(0, 0, 0, 0);
            } else {
                icons[i].setPadding(0, 0, 50, 0);
            }
            if (i == 0) {
                icons[i].setImageResource(R.drawable.dot2);
            }
            indicator.addView(icons[i]);
            views.add(rela);
        }

        vpAdapter = new MyPagerAdapter(views);
        vPager.setAdapter(vpAdapter);

        // Returning false lets the ViewPager handle every touch in its normal way.
        vPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int index;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // position is the left page of the visible pair, so with three pages this covers
                // any offset between page 1 and page 2 in either direction, and the buttons stay
                // hidden while the pager is between them.
                if (position == views.size() - 2) {
                    if (positionOffsetPixels > 0) {
                        button_login.setVisibility(View.GONE);
                        button_main.setVisibility(View.GONE);
                    }

                }
                // The last page with an offset of 0 means the pager is resting there, so the
                // buttons are shown and faded in.
                if (position == views.size() - 1) {
                    if (positionOffsetPixels == 0) {
                        button_login.setVisibility(View.VISIBLE);
                        button_main.setVisibility(View.VISIBLE);
                        setAlphaAnim(guide_button_layout);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

                // All dots are reset before the selected one is marked, so exactly one dot shows
                // dot2.
                for (int i = 0; i < icons.length; i++) {
                    icons[i].setImageResource(R.drawable.dot1);
                }
                icons[position].setImageResource(R.drawable.dot2);
                if (position == views.size() - 1) {
                    button_login.setVisibility(View.VISIBLE);
                    button_main.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the dots but keeps their space in the layout, unlike the
                    // GONE used for the buttons.
                    indicator.setVisibility(View.INVISIBLE);
                    setAlphaAnim(guide_button_layout);
                } else {
                    button_login.setVisibility(View.GONE);
                    button_main.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                }

                index = position;

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_main:
                UMengUtils.onEvent(this, "figguide_receive_free_action");
                // novice_url is set only if initTask got status "2000" before the tap; otherwise
                // the login screen opens with flag "first_start" and its own open and close
                // animation.
                if (StringUtil.isNotEmpty(novice_url)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", novice_url);
                    intent.putExtra("from", "from_start");
                    // SDK 17 and above use CommonWebViewActivity, and older versions use
                    // CommonWebViewLowActivity.
                    if (Tools.getAndroidSDKVersion() >= 17) {
                        intent.setClass(this, CommonWebViewActivity.class);
                    } else {
                        intent.setClass(this, CommonWebViewLowActivity.class);
                    }
                    startActivity(intent);
                } else {
                    switchActivityWithFlag(this, LoginActivity.class, "flag", "first_start");
                    overridePendingTransition(R.anim.login_open, R.anim.login_close);
                }
                // Both branches finish this activity, so it is removed from the back stack after
                // leaving.
                finish();
                break;
            case R.id.button_login:
                UMengUtils.onEvent(this, "figguide_try_now_action");
                // button_login leads straight to MainActivity without any login step.
                switchActivity(this, MainActivity.class);
                finish();
                break;
        }

    }


    /**
     * Fades the given view from 10% to full opacity over 1200 ms.
     */
    public void setAlphaAnim(View v) {
        Animation alphaUp = new AlphaAnimation(0.1f, 1.0f);
        alphaUp.setDuration(1200);
        v.startAnimation(alphaUp);
    }

    /**
     * Moves guide_button_layout one measured width to the left, then slides it back into place
     * over 600 ms after a 100 ms delay; the layout must already be measured for the width to be
     * non-zero.
     */
    public void setAnimator(View v) {
        ViewHelper.setTranslationX(guide_button_layout, -guide_button_layout.getMeasuredWidth());
        ViewPropertyAnimator.animate(guide_button_layout).translationXBy(guide_button_layout.getMeasuredWidth())
                .setDuration(600).setStartDelay(100).start();
    }

    public class MyPagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public MyPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity, because instantiateItem returns the same view it adds
            // to the pager.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Only the page view leaves the pager; its placeholder stays in pageViews and is refilled
         * when the page is instantiated again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View arg0, int position) {

            // A new ImageView and bitmap are made on each instantiation, and the placeholder is
            // emptied first so that revisiting a page does not stack a second image.
            ImageView backImageView = new ImageView(NewbieGuideActivity.this);
            backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backImageView.setImageBitmap(Tools.readBitMap(NewbieGuideActivity.this, pics[position]));
            backImageView.setBackgroundResource(R.color.app_bg);
            RelativeLayout.LayoutParams backlp = new RelativeLayout.LayoutParams(
                    ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            ((ViewGroup) pageViews.get(position)).removeAllViews();
            ((ViewGroup) pageViews.get(position)).addView(backImageView, backlp);

            // Reaching the last page marks the guide as seen for this version
            if (position == pageViews.size() - 1) {
                int newCurVer = Tools.getVersionCode(NewbieGuideActivity.this);
                PrefUtil.savePref(NewbieGuideActivity.this, "app_version_code", newCurVer);
            }

            ((ViewPager) arg0).addView(pageViews.get(position));

            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returning null means the adapter carries no state across a restore, and restoreState
         * ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

    /**
     * Reports the stored channel id under "activate_channel"; a status other than "2000" goes to
     * handleStatus with the server message, and network errors are ignored.
     */
    private void initFirstUseTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "activate_channel");
        map.put("channel_id", PrefUtil.getStringPref(this, "umeng_chanel"));
        asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<CommonReturnModelWithJSONObj>() {

            @Override
            public void onError(Exception errorCode) {
            }

            @Override
            public void onResponse(CommonReturnModelWithJSONObj result) {
                if (!result.getStatus().equals("2000")) {
                    NewbieGuideActivity.this.handleStatus(result.getStatus(), result.getMsg());
                }
            }

        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view list and its references are dropped only when all three were created, and then
        // a garbage collection is requested.
        if (vPager != null && views != null && vpAdapter != null) {
            views.clear();
            views = null;
            vpAdapter = null;
            vPager = null;
        }
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_newbie_guide");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_newbie_guide");
    }
}
