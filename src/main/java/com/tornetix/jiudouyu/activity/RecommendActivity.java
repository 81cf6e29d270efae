/*
 * Shows the invite-a-friend screen. One "invite_user_down" request supplies the share title,
 * description, image and link, plus the image loaded into code_iv. The share helper is built from
 * that response, and the three share icons pass their ids to it. Taps before a successful response
 * are dropped, because the helper is still null. Share results come back through the four
 * callbacks, which do nothing.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.ShareData;
import com.tornetix.jiudouyu.data.ShareParams;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.share.utils.UMShareUtilNew;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends AbstractActivity implements UMShareUtilNew.ShareUtilCallBack {

    private UMShareUtilNew shareUtil;
    private ShareData data;
    private ShareParams dataParams;
    private ImageView code_iv;
    private ImageView qq_iv;
    private ImageView weixin_iv;
    private ImageView timeline_iv;
    private String share_link,share_Title,share_Desc,share_imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // The response handler writes into code_iv, which initView assigns, so it relies on
        // initView having run before the callback fires.
        initTask();
        initView();
    }

    public void initView() {

        qq_iv = (ImageView) findViewById(R.id.custom_share_qq_iv);
        weixin_iv = (ImageView) findViewById(R.id.custom_share_weixin_iv);
        timeline_iv = (ImageView) findViewById(R.id.custom_share_timeline_iv);
        code_iv = (ImageView) findViewById(R.id.code_iv);
        // The ids 1, 4 and 3 are passed unchanged to shareDialogClick.
        qq_iv.setOnClickListener(new shareButtonClickListener(1));
        weixin_iv.setOnClickListener(new shareButtonClickListener(4));
        timeline_iv.setOnClickListener(new shareButtonClickListener(3));
        setTopbarTitle("推荐好友下载");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "invite_user_down");
        asyncTask(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onResponse(String data) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(data);
                    // Only status "2000" builds the share data; any other status goes to
                    // handleStatus with the server's message.
                    if("2000".equals(jsonObject.getString("status"))){
                        JSONObject items = jsonObject.getJSONObject("items");
                        // Only the "weixin" block is read, so all three share targets use the same
                        // title, description, image and link.
                        JSONObject weixin = items.getJSONObject("weixin");
                        dataParams = new ShareParams();
                        dataParams.setShare_title(weixin.getString("share_title"));
                        dataParams.setShare_desc(weixin.getString("share_desc"));
                        dataParams.setShare_image(weixin.getString("share_image"));
                        dataParams.setShare_url(weixin.getString("share_url"));

                        ImagerLoaderUtils.getIntance().displayImage(items.getString("down_url"),code_iv, 0);
                        // shareUtil is assigned only here, so after an error, a non-"2000" status
                        // or a JSON failure it stays null and every share tap is ignored.
                        shareUtil = new UMShareUtilNew(RecommendActivity.this,
                                RecommendActivity.this,dataParams.getShare_url(),
                                dataParams.getShare_title(),
                                dataParams.getShare_desc(),
                                dataParams.getShare_image());
                    } else {
                        handleStatus(jsonObject.getString("status"),
                                jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, map);
        Loger.d("JDY_DEBUG", "推荐好友下载:invite_user_down");
    }

    /**
     * Each listener keeps the share id it was built with; tapping the icon forwards that id to the
     * share helper.
     */
    class shareButtonClickListener implements  View.OnClickListener {

        private int id;

        shareButtonClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // 分享数据尚未加载成功时不处理
            if (shareUtil != null) {
                shareUtil.shareDialogClick(id);
            }
        }
    }
    /**
     * The four share callbacks are required by ShareUtilCallBack but are empty, so a share's
     * success, failure, cancellation or start changes nothing on screen.
     */
    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailed() {

    }

    @Override
    public void shareCancel() {

    }

    @Override
    public void shareStart() {

    }

}
