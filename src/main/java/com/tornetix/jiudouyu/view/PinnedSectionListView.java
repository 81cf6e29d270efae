package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：适配器实现 PinnedSectionListAdapter，标明哪种 viewType 是分组标题；
 * 滚动时当前分组的标题画在列表顶部，下一个标题上来时把它顶上去。
 * setShadowVisible 控制吸顶标题下方的阴影。
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		/** 该 viewType 的行是否是要吸顶的分组标题 */
		boolean isItemViewTypePinned(int viewType);
	}

	private boolean shadowVisible = true;
	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x40000000, 0x00000000 });
	private final int shadowHeight;
	/** 当前吸顶的标题视图及其位置，数据或布局变化时重建 */
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowHeight = (int) (5 * getResources().getDisplayMetrics().density);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		pinnedView = null;
		pinnedPosition = -1;
	}

	private PinnedSectionListAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private boolean isPinned(PinnedSectionListAdapter pinned, int position) {
		int viewType = getAdapter().getItemViewType(position);
		return viewType >= 0 && pinned.isItemViewTypePinned(viewType);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		PinnedSectionListAdapter pinned = pinnedAdapter();
		if (pinned == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = -1;
		for (int position = first; position >= 0; position--) {
			if (isPinned(pinned, position)) {
				section = position;
				break;
			}
		}
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		View view = getPinnedView(section);
		int pinnedHeight = view.getHeight();
		// 下一个分组标题进入吸顶区域时，把当前标题向上推
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(pinned, first + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedHeight) {
					offset = top - pinnedHeight;
				}
				break;
			}
		}
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		view.draw(canvas);
		if (shadowVisible) {
			shadow.setBounds(0, pinnedHeight, view.getWidth(), pinnedHeight + shadowHeight);
			shadow.draw(canvas);
		}
		canvas.restore();
	}

	private View getPinnedView(int position) {
		if (pinnedView != null && pinnedPosition == position) {
			return pinnedView;
		}
		View view = getAdapter().getView(position, null, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		pinnedView = view;
		pinnedPosition = position;
		return view;
	}
}
