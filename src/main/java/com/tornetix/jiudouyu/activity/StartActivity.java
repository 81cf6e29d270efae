package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：显示上次存下的启动广告图，确认前置机地址后预取首页数据，再按情况进入新手引导（首次运行或版本号变化）、
 * 手势解锁（已登录且设置了手势密码）或首页
 */
public class StartActivity extends AbstractForMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// 上次启动时首页下载的启动广告图（MainActivity.downLoadAd 存的 pic_url）
		String picUrl = PrefUtil.getStringPref(this, "pic_url");
		if (StringUtil.isNotEmpty(picUrl)) {
			ImagerLoaderUtils.getIntance().displayImage(picUrl, (ImageView) findViewById(R.id.start_image), R.drawable.start_bg);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "home");
		// 与首页自己请求时相同，带上新手活动（首页用这份数据弹新手活动框）
		map.put("type", "activity");
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<HomeReturnModel>() {
			@Override
			public void onError(Exception e) {
				goNext(null);
			}

			@Override
			public void onResponse(HomeReturnModel response) {
				goNext("2000".equals(response.getStatus()) ? response : null);
			}
		}, map);
	}

	private void goNext(HomeReturnModel homeData) {
		Intent intent = new Intent();
		if (PrefUtil.getIntPref(this, "app_version_code", 0) != Tools.getVersionCode(this)) {
			intent.setClass(this, NewbieGuideActivity.class);
		} else {
			if (IsLogin(this) && StringUtil.isNotEmpty(LockPatternUtils.getLockPattern(this, "password"))) {
				intent.setClass(this, GestureUnlockActivity.class);
				intent.putExtra("flag", "start");
			} else {
				intent.setClass(this, MainActivity.class);
				intent.putExtra("flag", "from_start");
			}
			intent.putExtra("homeData", homeData);
		}
		startActivity(intent);
		finish();
	}
}
