package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.view.GestureLockView;

/**
 * 设置手势密码：在九宫格上连续画两次，两次相同才保存为当前用户的手势密码
 * （LockPatternUtils 的 "password"，GestureUnlockActivity 用它解锁），两次不同则从头再画。
 * "flag" 为 "hide"（MyAccountActivity 传入）时不显示顶部返回箭头，"show" 时显示。
 */
public class SetGesturePwdActivity extends AbstractActivity {

	private GestureLockView gestureLockView;
	private TextView tipTv;
	/** 第一次画出的手势；null 表示还在画第一次 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_gesture_pwd);
		initView();
	}

	private void initView() {
		String flag = getIntent().getStringExtra("flag");
		tipTv = (TextView) findViewById(R.id.set_gesture_tip_tv);
		gestureLockView = (GestureLockView) findViewById(R.id.set_gesture_lock_view);

		setTopbarTitle("设置手势密码");
		if (!"hide".equals(flag)) {
			setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		tipTv.setText("请绘制手势密码");

		gestureLockView.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

			@Override
			public void OnGestureFinish(boolean success, String key) {
				if (firstPattern == null) {
					// 第一次：记下手势，第二次画的要与它相同
					firstPattern = key;
					gestureLockView.setKey(key);
					tipTv.setText("请再次绘制手势密码");
				} else if (success) {
					LockPatternUtils.saveLockPattern(getApplicationContext(), "password", key);
					showShortToast("手势密码设置成功");
					finish();
				} else {
					firstPattern = null;
					gestureLockView.setKey(null);
					tipTv.setText("与上次绘制不一致，请重新绘制");
				}
			}
		});
	}
}
