package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.uitl.Common;

/**
 * ListView with a pull-down header row. Dragging down while the list is at its top opens the
 * header; letting go once it is fully open calls the OnRefreshListener, and the header stays
 * until onRefreshComplete.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private TextView headView;
	private int headHeight;
	private int headPadding;
	private int pull = 0;
	private float startY;
	private boolean isRecord = false;
	private boolean isRefreshing = false;
	private OnRefreshListener refreshListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headPadding = (int) (15 * Common.GetD(context));
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setText("下拉刷新");
		headView.setPadding(0, headPadding, 0, headPadding);
		headView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headHeight = headView.getMeasuredHeight();
		setHeadHeight(0);
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		headView.setText("下拉刷新");
		setHeadHeight(0);
	}

	/**
	 * Shows the given height of the header; the negative top padding hides the rest.
	 */
	private void setHeadHeight(int height) {
		pull = height;
		headView.setPadding(0, headPadding + height - headHeight, 0, headPadding);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isRefreshing) {
				break;
			}
			// While the header is closed, the pull starts from the highest point the finger
			// reaches with the list at its top.
			if (pull == 0) {
				if (canScrollVertically(-1)) {
					isRecord = false;
				} else if (!isRecord || ev.getY() < startY) {
					isRecord = true;
					startY = ev.getY();
				}
			}
			if (isRecord) {
				// The header opens at half the finger's speed.
				int height = Math.max(0, (int) (ev.getY() - startY) / 2);
				if (height != pull) {
					setHeadHeight(height);
					headView.setText(height >= headHeight ? "松开刷新" : "下拉刷新");
				}
				if (pull > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecord = false;
			if (!isRefreshing && pull > 0) {
				if (pull >= headHeight) {
					isRefreshing = true;
					headView.setText("正在刷新...");
					setHeadHeight(headHeight);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else {
					setHeadHeight(0);
				}
				// The list itself only sees the gesture end, so it does not fling.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
