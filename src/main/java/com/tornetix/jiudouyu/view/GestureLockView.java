package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 九宫格手势密码：手指划过的点依次连起来，抬起时把点序列与 setKey 的密码比较，
 * 结果交给 OnGestureFinishListener。
 * 点按行编号 1-9（左上为 1，右下为 9），手势即这些数字按划过顺序连成的字符串，如 "14789"，
 * 与 LockPatternUtils 保存的格式相同。未设置密码时比较结果总是 false，手势照样交给监听者
 * （设置手势的页面靠它拿到新手势）。
 */
public class GestureLockView extends View {
	private static final int NORMAL = 0;
	private static final int RIGHT = 1;
	private static final int WRONG = 2;

	private String key;
	private OnGestureFinishListener onGestureFinishListener;

	/** 已连上的点，0-8 */
	private final ArrayList<Integer> selected = new ArrayList<Integer>();
	private float touchX;
	private float touchY;
	private boolean drawing;
	private int state = NORMAL;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable clearTask = new Runnable() {
		@Override
		public void run() {
			clearGesture();
		}
	};

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOnGestureFinishListener(OnGestureFinishListener listener) {
		this.onGestureFinishListener = listener;
	}

	public interface OnGestureFinishListener {
		/**
		 * @param success 手势与 setKey 的密码相同
		 * @param key 本次划出的手势
		 */
		void OnGestureFinish(boolean success, String key);
	}

	/** 九宫格边长：取视图宽高中较小者，居中 */
	private float side() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
	}

	private float centerX(int index) {
		float side = side();
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
		return left + side / 3 * (index % 3 + 0.5f);
	}

	private float centerY(int index) {
		float side = side();
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
		return top + side / 3 * (index / 3 + 0.5f);
	}

	private float radius() {
		return side() / 3 * 0.3f;
	}

	/** 触点落在哪个点的圆内，没有则 -1 */
	private int hit(float x, float y) {
		float r = radius();
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i);
			float dy = y - centerY(i);
			if (dx * dx + dy * dy <= r * r) {
				return i;
			}
		}
		return -1;
	}

	private String pattern() {
		StringBuilder sb = new StringBuilder();
		for (int index : selected) {
			sb.append(index + 1);
		}
		return sb.toString();
	}

	private void clearGesture() {
		removeCallbacks(clearTask);
		selected.clear();
		state = NORMAL;
		drawing = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			clearGesture();
			drawing = true;
			addHit();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addHit();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				finishGesture();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearGesture();
			break;
		}
		invalidate();
		return true;
	}

	private void addHit() {
		int index = hit(touchX, touchY);
		if (index >= 0 && !selected.contains(index)) {
			selected.add(index);
		}
	}

	private void finishGesture() {
		if (selected.isEmpty()) {
			return;
		}
		String gesture = pattern();
		boolean success = key != null && key.length() > 0 && key.equals(gesture);
		state = success ? RIGHT : WRONG;
		// 结果颜色停留一会儿再清掉；期间再次按下会立即清掉
		postDelayed(clearTask, 800);
		if (onGestureFinishListener != null) {
			onGestureFinishListener.OnGestureFinish(success, gesture);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(clearTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (side() <= 0) {
			return;
		}
		int color = state == WRONG ? 0xfffe5353 : 0xff26aeed;
		float r = radius();
		circlePaint.setColor(0xffcccccc);
		for (int i = 0; i < 9; i++) {
			if (!selected.contains(i)) {
				canvas.drawCircle(centerX(i), centerY(i), r, circlePaint);
			}
		}
		circlePaint.setColor(color);
		dotPaint.setColor(color);
		linePaint.setColor(color);
		for (int i = 0; i < selected.size(); i++) {
			int index = selected.get(i);
			canvas.drawCircle(centerX(index), centerY(index), r, circlePaint);
			canvas.drawCircle(centerX(index), centerY(index), r / 3, dotPaint);
			if (i > 0) {
				int prev = selected.get(i - 1);
				canvas.drawLine(centerX(prev), centerY(prev), centerX(index), centerY(index), linePaint);
			}
		}
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
		}
	}
}
