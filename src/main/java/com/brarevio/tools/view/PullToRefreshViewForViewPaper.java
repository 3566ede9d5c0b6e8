package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarevio.tools.listener.OnScrollChangedListener;

/**
 * PullToRefreshView for a page with a ScrollLayout inside: sideways drags are left to the
 * pages. Besides the pull, an upward drag first scrolls the whole view up by the collapse
 * distance set with resetPadding (the children are measured that much taller), and only then
 * reaches the page. The listener hears the scroll less the collapse distance: minus that
 * distance at rest, 0 when collapsed, below minus that distance while pulled down.
 */
public class PullToRefreshViewForViewPaper extends PullToRefreshView {

	private int collapseHeight = 0;
	private OnScrollChangedListener onScrollChangedListener;

	public PullToRefreshViewForViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	/**
	 * Sets the collapse distance and reports the current position against it.
	 */
	public void resetPadding(int paddingTop) {
		collapseHeight = paddingTop;
		requestLayout();
		if (onScrollChangedListener != null) {
			int t = getScrollY() - collapseHeight;
			onScrollChangedListener.onScrollChanged(getScrollX(), t, getScrollX(), t);
		}
	}

	@Override
	protected int getMaxScrollY() {
		return collapseHeight;
	}

	@Override
	protected boolean canDrag(boolean down, float x, float y) {
		return down ? !canChildScrollUp(this, x, y) : getScrollY() < collapseHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + collapseHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t - collapseHeight, oldl, oldt - collapseHeight);
		}
	}
}
