/*
 * ListView with a pull-to-refresh header. The header is added and hidden by a negative top padding
 * equal to its measured height, and downward drags at the top of the list turn into padding
 * changes. current_state moves from pull to release once the header is fully shown, then to
 * refreshing on finger up, which calls the registered listener. refreshFinished hides the header
 * and resets the state. Drawing and touch dispatch catch IndexOutOfBoundsException instead of
 * letting it propagate.
 */
package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Loger;

public class RefreshListview extends ListView {
	private View header;

	/**
	 * Measured once in initHeader; the header is hidden by shifting it up by exactly this amount.
	 */
	private int headerdHeight;

	private RotateAnimation up;
	private RotateAnimation down;

	// 下拉刷新
	private static final int PULLDOWN_REFRESH = 0;
	// 松开刷新
	private static final int RELEASE_REFRESH = 1;
	// 正在刷新
	private static final int REFRESHING = 2;
	// 刷新状态
	private int current_state = PULLDOWN_REFRESH;
	private TextView tv_state;
	private ImageView head_logo;
	/**
	 * Y of the last ACTION_DOWN, used as the origin for the drag distance.
	 */
	private int downY;

	private AnimationDrawable drawable;

	public RefreshListview(Context context) {
		super(context);
		initHeader();
	}

	public RefreshListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	/**
	 * 初始化箭头动画
	 */
	private void initAnimation() {
		up = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		up.setDuration(500);
		// 保留状态
		up.setFillAfter(true);
		down = new RotateAnimation(-180, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		down.setDuration(500);
		down.setFillAfter(true);
	}

	/**
	 * 初始化头布局
	 */
	private void initHeader() {
		header = View.inflate(getContext(), R.layout.refresh_header, null);
		tv_state = (TextView) header.findViewById(R.id.tv_state);
		head_logo = (ImageView) header.findViewById(R.id.head_logo);
		head_logo.setBackgroundResource(R.drawable.animation_list);
		drawable = (AnimationDrawable) head_logo.getBackground();
		

		// measure(0, 0) passes UNSPECIFIED specs, so the result is the header's own desired height
		// before any layout.
		header.measure(0, 0);
		headerdHeight = header.getMeasuredHeight();

		Loger.d("refresh_list", "measuredHeight:" + headerdHeight);
		// 将头布局隐藏
		header.setPadding(0, -headerdHeight, 0, 0);

		// Added as a list header, so it sits at position 0 and scrolls with the list.
		addHeaderView(header);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The logo animation starts on every touch down, even when no refresh follows; only
			// refreshFinished stops it.
			if (drawable!=null&&!drawable.isRunning()) {
				drawable.start();
			}
			downY = (int) ev.getY();
			// Returning true consumes the down event without passing it to ListView, so the rest
			// of the gesture still reaches this method.
			if (current_state == PULLDOWN_REFRESH) {
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// 1、当头布局状态为正在刷新的时候，不处理;2、当listview显示的不是首页面的时候不处理，
			if (current_state == REFRESHING) {
				break;
			}
			;
			// Only when the first position, the header, is showing; otherwise moves just scroll
			// the list through super.
			if (getFirstVisiblePosition() == 0) {
				int moveY = (int) ev.getY();
				int diffY = moveY - downY;
				// Only half the drag distance is applied, so the header needs a drag of twice its
				// height to show fully. For example, with height 120, a 100 px drag gives -120 +
				// 50 = -70, which is still the pull state; a 240 px drag gives 0, which switches
				// to release.
				if (diffY > 0) {
					// 当头布局逐渐出现时：paddingtop为-自身高度->0;偏移量（paddingTop-(-headerHeihght))/(0-(-headerHeihght))
					int paddingTop = -headerdHeight + diffY / 2;

					// updateState runs only when the state actually changes, not on every move.
					if (paddingTop < 0 && current_state != PULLDOWN_REFRESH) {
						// -自身高度
						current_state = PULLDOWN_REFRESH;
						updateState(current_state);
					} else if (paddingTop >= 0 && current_state != RELEASE_REFRESH) {
						current_state = RELEASE_REFRESH;
						updateState(current_state);
					}
					// Upward moves (diffY <= 0) leave the padding where it was.
					header.setPadding(0, paddingTop, 0, 0);
				}

			}
			break;
		case MotionEvent.ACTION_UP:

			// Released before the header was fully shown: hide it again with no refresh.
			if (current_state == PULLDOWN_REFRESH) {
				header.setPadding(0, -headerdHeight, 0, 0);

			} else if (current_state == RELEASE_REFRESH) {
				current_state = REFRESHING;
				// The header snaps to fully shown and stays that way until refreshFinished.
				header.setPadding(0, 0, 0, 0);
				updateState(current_state);
				// Without a listener the list stays in the refreshing state, and drags are ignored
				// until refreshFinished is called.
				if (mListener != null) {
					Loger.d("refresh_list", "进行刷新");
					mListener.onRefreshing();

				}
			}
			break;
		default:
			break;
		}

		// Every event except a down in the pull state still reaches ListView's own handling.
		return super.onTouchEvent(ev);
	}

	/**
	 * 更新状态
	 * 
	 * @param currentState
	 */
	private void updateState(int currentState) {
		// Only the label changes here; the callers set the header padding.
		switch (currentState) {
		case PULLDOWN_REFRESH:
			Loger.d("refresh_list", "下拉刷新");
			tv_state.setText("心有所安");

			break;
		case RELEASE_REFRESH:
			Loger.d("refresh_list", "松开刷新");
			tv_state.setText("财有所余");

			break;
		case REFRESHING:
			Loger.d("refresh_list", "正在刷新");
			tv_state.setText("心安财有余");

			break;
		default:
			break;
		}
	}

	/**
	 * The owner must call this when the work started by onRefreshing ends; until then the state
	 * stays refreshing and drags are ignored.
	 */
	public void refreshFinished() {
		if (drawable!=null&&drawable.isRunning()) {
			drawable.stop();
		}
		Loger.d("refresh_list", "回弹");
		header.setPadding(0, -headerdHeight, 0, 0);
		tv_state.setText("心有所安");
		current_state = PULLDOWN_REFRESH;
	}

	private MyOnRefreshListener mListener;

	public void setMyOnRefreshListener(MyOnRefreshListener listener) {
		mListener = listener;
	}

	private boolean isLoadMore;

	public static interface MyOnRefreshListener {

		public abstract void onRefreshing();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An IndexOutOfBoundsException thrown while drawing is printed and dropped, so that frame
		// may show its children only partly drawn.
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
			localIndexOutOfBoundsException.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		boolean b;
		// If dispatch throws IndexOutOfBoundsException, the event is reported as not handled.
		try {
			b = super.dispatchTouchEvent(paramMotionEvent);
		} catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
			localIndexOutOfBoundsException.printStackTrace();
			b = false;
		}
		return b;
	}
}
