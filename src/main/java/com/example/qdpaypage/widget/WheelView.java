package com.example.qdpaypage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.example.qdpaypage.paypage.GetresourceID;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择视图：竖直排列 adapter 的各项，中间一行是当前项。上下拖动换项，松手后对齐到中间；
 * 点中间以外的某一行则把它选为当前项。背景和中间选框是应用里名为 wheel_bg、wheel_val 的图片
 * （按 packageName 在应用的 R 里查找）。
 */
public class WheelView extends View {
	/* 显示的行数 */
	private static final int VISIBLE_ITEMS = 5;
	private static final float TEXT_SIZE_SP = 18;
	/* 松手后对齐的动画时长、帧间隔 */
	private static final int JUSTIFY_DURATION = 400;
	private static final int FRAME_DELAY = 16;
	private static final int CURRENT_TEXT_COLOR = 0xFF333333;
	private static final int ITEM_TEXT_COLOR = 0xFF999999;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;

	private Scroller scroller;
	private Paint textPaint;
	private int itemHeight;
	/* 当前项偏离中间一行的像素，向下为正 */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed;
	private float lastTouchY;
	private float downY;
	private int touchSlop;

	private Drawable bgDrawable;
	private Drawable centerDrawable;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, String packageName) {
		super(context);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (textPaint.getTextSize() * 2);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		bgDrawable = loadDrawable(packageName, "wheel_bg");
		centerDrawable = loadDrawable(packageName, "wheel_val");
	}

	private Drawable loadDrawable(String packageName, String name) {
		int id = GetresourceID.drawable.getId(packageName, name);
		return id == 0 ? null : getContext().getResources().getDrawable(id);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * 对齐动画用的插值器
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	/**
	 * 循环时最后一项之后接着第一项
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 设为当前项；循环时下标按项数取模，不循环时越界的下标被忽略
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/**
	 * 当前项的文字，没有 adapter 时为 null
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * 第 index 项在 adapter 里的下标，不循环且越界时为 -1
	 */
	private int indexOf(int index) {
		int count = itemsCount();
		if (isCyclic) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		int width = (int) (textPaint.measureText("0") * (maxLength + 2))
				+ getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerY = getHeight() / 2;
		if (bgDrawable != null) {
			bgDrawable.setBounds(0, 0, width, getHeight());
			bgDrawable.draw(canvas);
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		if (itemsCount() == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = indexOf(currentItem + i);
			String text = index < 0 ? null : adapter.getItem(index);
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
			canvas.drawText(text, width / 2f, centerY + i * itemHeight + scrollingOffset + baseline,
					textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastTouchY = downY;
			removeCallbacks(justifyRunnable);
			scroller.forceFinished(true);
			startScrolling();
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			lastTouchY += delta;
			doScroll(delta);
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getY() - downY) < touchSlop) {
				// 点击：点中的那一行成为当前项
				int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (items != 0) {
					setCurrentItem(currentItem + items);
				}
			}
			justify();
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			break;
		}
		return true;
	}

	/**
	 * 拖动 delta 像素：越过半行就换到相邻的项，当前项总是离中间最近的一项
	 */
	private void doScroll(int delta) {
		int count = itemsCount();
		scrollingOffset += delta;
		// 向下拖为正，露出前面的项
		int items = Math.round((float) scrollingOffset / itemHeight);
		int pos = currentItem - items;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			items = currentItem;
			pos = 0;
		} else if (pos >= count) {
			items = currentItem - (count - 1);
			pos = count - 1;
		}
		scrollingOffset -= items * itemHeight;
		if (!isCyclic) {
			// 第一项不能再往下拖，最后一项不能再往上拖
			if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
				scrollingOffset = 0;
			}
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/**
	 * 把剩下的偏移用动画收回到 0，让当前项停在中间
	 */
	private void justify() {
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		scroller.startScroll(0, scrollingOffset, 0, -scrollingOffset, JUSTIFY_DURATION);
		postDelayed(justifyRunnable, FRAME_DELAY);
	}

	private final Runnable justifyRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollingOffset = scroller.getCurrY();
				invalidate();
				postDelayed(this, FRAME_DELAY);
			} else {
				scrollingOffset = 0;
				invalidate();
				finishScrolling();
			}
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
	}
}
