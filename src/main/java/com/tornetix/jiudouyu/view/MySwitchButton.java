package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态并通知 OnCheckedChangeListener。
 * 账户中心的两个开关都以“选中”表示关闭（选中 = 无手势密码 / 推送已停），
 * 所以选中时画成关：灰底、圆钮在左；未选中时蓝底、圆钮在右
 */
public class MySwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public MySwitchButton(Context context) {
		this(context, null);
	}

	public MySwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		track.set(0, 0, w, h);
		paint.setColor(isChecked() ? 0xffdddddd : 0xff26aeed);
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		float r = h / 2 - 2 * getResources().getDisplayMetrics().density;
		paint.setColor(0xffffffff);
		canvas.drawCircle(isChecked() ? h / 2 : w - h / 2, h / 2, r, paint);
	}
}
