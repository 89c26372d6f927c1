/*
 * An ExpandableListView that measures an extra header view and draws it over its rows. It does so
 * when the first visible row lies inside an expanded group whose title row has scrolled at least
 * partly off the top. Each layout and each scroll recomputes which group that is, binds the header
 * to it through the adapter, and pushes the header upward as the next group's first row reaches
 * it. Touches over the header are consumed, and a release there collapses that group.
 */
package com.fenrirex.mergelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：列表滚过一个展开分组的标题时，把该分组的标题固定在顶部，下一个分组到达时把它推上去；
 * 点击固定的标题收起该分组。标题视图由适配器的 PinnedHeaderAdapter.bindItemView 填充。
 */
public class TopListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private View header;
	private boolean headerVisible;
	private int headerGroup;

	public TopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		header = view;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is not a child view, so it has to be measured here. Otherwise its measured
		// height in updateHeader would stay zero.
		if (header != null)
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateHeader();
	}

	private void updateHeader() {
		// This is cleared first, so every early return below leaves the header hidden.
		headerVisible = false;
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (header == null || !(adapter instanceof PinnedHeaderAdapter) || getChildCount() == 0)
			return;
		int first = getFirstVisiblePosition();
		long packed = getExpandableListPosition(first);
		int group = getPackedPositionGroup(packed);
		// 分组标题完整显示在顶部或分组已收起时，不需要固定标题
		if (group < 0 || !isGroupExpanded(group)
				|| (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0))
			return;
		int height = header.getMeasuredHeight();
		int y = 0;
		// Example: with a header 40 px high and the next group's row starting at 25, y is -15, so
		// the header's bottom meets that row.
		if (getChildCount() > 1 && getPackedPositionGroup(getExpandableListPosition(first + 1)) != group) {
			int nextTop = getChildAt(1).getTop();
			if (nextTop < height)
				y = nextTop - height;
		}
		((PinnedHeaderAdapter) adapter).bindItemView(header, group);
		header.layout(0, y, header.getMeasuredWidth(), y + height);
		headerGroup = group;
		headerVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible)
			drawChild(canvas, header, getDrawingTime());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible && ev.getY() < header.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				collapseGroup(headerGroup);
				// Selecting the group after collapsing it brings its title row into view.
				setSelectedGroup(headerGroup);
			}
			// Every touch over the header is consumed, not only the release, so the rows beneath
			// neither scroll nor react to clicks there.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader();
		// Redrawing runs dispatchDraw again, so the header appears at its new offset.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
