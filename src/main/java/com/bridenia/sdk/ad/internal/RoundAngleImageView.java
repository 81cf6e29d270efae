package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bridenia.sdk.ad.util.Dips;

/**
 * 圆角ImageView（背景和图片都按圆角裁剪），用作广告关闭按钮的底。
 */
public class RoundAngleImageView extends ImageView {

	private static final int ROUND_DIPS = 5;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final float radius;

	public RoundAngleImageView(Context context) {
		super(context);
		radius = Dips.asIntPixels(context, ROUND_DIPS);
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
