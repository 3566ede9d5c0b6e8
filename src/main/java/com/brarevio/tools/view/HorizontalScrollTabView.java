/*
 * Horizontally scrollable row of text tabs with "more" hints at the left and right edges. setData
 * inflates one tab per string into tabLayout, tags each tab with its index and styles index 0 as
 * selected. A tap goes to onClick, which first calls the external listener, then restyles the tabs
 * and scrolls to an end when the first or last tab is chosen. setSelected restyles from code
 * without calling the listener. A touch listener on the scroll view shows or hides the edge hints
 * while the row is dragged. changeShowText needs setData to have run first.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

/**
 * 可拖动标签控件
 * 
 * 
 */
public class HorizontalScrollTabView extends LinearLayout implements
		View.OnClickListener {

	// 上下文
	private Context context = null;

	// 布局初始化
	private LayoutInflater inflater = null;

	// 标签显示Layout
	private LinearLayout tabLayout = null;

	// 标签显示
	private HorizontalScrollView scrollTabView = null;

	// 标签
	private String[] strArr = null;

	// 标签视图
	private TextView[] tvArr = null;

	// 标签视图
	private View[] viewArr = null;

	// 选择标识
	private int selected = 0;

	// 标签点击监听器
	private OnClickListener clickListener = null;

	// 标签参数
	private LayoutParams lp = null;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public HorizontalScrollTabView(Context context) {
		super(context);
		this.context = context;
		initView();
		initListen();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public HorizontalScrollTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initListen();
	}

	// 初始化视图
	private void initView() {
		// One shared LayoutParams instance, filling the parent and centered, is applied to every
		// tab view that setData creates.
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;

		// 初始化布局
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.view_scroll_tab, this);

		this.tabLayout = (LinearLayout) v.findViewById(R.id.tabLayout);
		this.scrollTabView = (HorizontalScrollView) v
				.findViewById(R.id.scrollTabView);
	}

	// 初始化监听
	private void initListen() {
		// Returning false lets the HorizontalScrollView still handle the drag itself. The hints
		// are only updated on ACTION_MOVE, so they change while dragging and not during a fling
		// after release.
		scrollTabView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_MOVE:
					// Before setData there are no tabs, and so no hints to toggle.
					if (viewArr == null)
						break;
					HorizontalScrollView scrollView = (HorizontalScrollView) v;
					View view = scrollView.getChildAt(0);
					double right = view.getMeasuredWidth();
					// The right hint hides once the visible right edge comes within 65% of the
					// last tab's width of the content end. Example: content 1000, view 720, last
					// tab 100: it hides when 1000 <= scrollX + 720 - 65, that is, when scrollX >=
					// 345.
					if (right <= v.getScrollX() + v.getWidth()
							- viewArr[viewArr.length - 1].getWidth() * 0.65) {
						((LinearLayout) findViewById(R.id.llMoreRight))
								.setVisibility(View.INVISIBLE);
					} else {
						((LinearLayout) findViewById(R.id.llMoreRight))
								.setVisibility(View.VISIBLE);
					}

					// The left hint stays hidden while the row is within 5 px of its start.
					if (v.getScrollX() <= 5)
						((LinearLayout) findViewById(R.id.llMoreLeft))
								.setVisibility(View.INVISIBLE);
					else
						((LinearLayout) findViewById(R.id.llMoreLeft))
								.setVisibility(View.VISIBLE);

					break;

				default:
					break;
				}
				return false;

			}
		});
	}

	/**
	 * 设置标签数据
	 * 
	 * @param strArr
	 */
	public void setData(String[] strArr) {
		// Null or empty input is ignored and the current tabs remain.
		if (strArr == null || strArr.length <= 0) {
			return;
		}

		// The new tabs replace the earlier ones.
		tabLayout.removeAllViews();
		this.strArr = strArr;
		this.viewArr = new View[strArr.length];
		this.tvArr = new TextView[strArr.length];

		// 生成显示标签
		for (int i = 0; i < strArr.length; i++) {
			// Inflated without a parent, so the layout params must be set explicitly on the next
			// line.
			viewArr[i] = inflater.inflate(R.layout.item_tabview, null);
			viewArr[i].setLayoutParams(lp);
			tvArr[i] = (TextView) viewArr[i].findViewById(R.id.tabText);
			tvArr[i].setText(strArr[i]);
			tvArr[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvArr[i].setPadding(context.getResources().getDimensionPixelOffset(
					R.dimen.dp15), context.getResources()
					.getDimensionPixelOffset(R.dimen.dp15), context
					.getResources().getDimensionPixelOffset(R.dimen.dp15),
					context.getResources()
							.getDimensionPixelOffset(R.dimen.dp15));
			if (i == 0) {
				tvArr[i].setBackgroundResource(R.drawable.tab_text_hover2);
				tvArr[i].setTextColor(context.getResources().getColor(
						R.color.red));
			} else {

				tvArr[i].setBackgroundResource(R.drawable.tab_text_dark2);
				tvArr[i].setTextColor(context.getResources().getColor(
						R.color.gray));

			}
			// The tag is the boxed Integer index, which onClick reads back both with parseInt and
			// with equals(i).
			viewArr[i].setTag(i);
			viewArr[i].setOnClickListener(this);
			tabLayout.addView(viewArr[i]);

		}

	}

	public void changeShowText(int pos, String stext) {
		// Positions at or beyond the number of tabs are ignored.
		if (pos < tvArr.length) {
			tvArr[pos].setText(stext);
		}
	}

	/**
	 * 监听点击
	 * 
	 * @param listener
	 */
	public void setMyClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * 获得选择对象
	 * 
	 * @return
	 */
	public int getSelected() {
		return this.selected;
	}

	/**
	 * 设置选择对象
	 * 
	 * @param position
	 */
	public void setSelected(int position) {

		// Any exception, such as calling this before setData has created tvArr, is logged instead
		// of thrown. selected is assigned before the loop runs.
		try {
			this.selected = position;

			// 更新标签选中样式
			for (int i = 0; i < tvArr.length; i++) {
				if (position == i) {

					tvArr[i].setBackgroundResource(R.drawable.tab_text_hover2);
					tvArr[i].setTextColor(context.getResources().getColor(
							R.color.red));

				} else {

					tvArr[i].setBackgroundResource(R.drawable.tab_text_dark2);
					tvArr[i].setTextColor(context.getResources().getColor(
							R.color.gray));

				}
			}

		} catch (Exception e) {
			Log.e("iws", "TagView setSelected e:" + e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// The external listener runs before selected is updated, so calling getSelected()
			// inside it still returns the previous tab.
			if (clickListener != null)
				clickListener.onClick(v);
			// With no tabs built, the tap is passed on to the listener but nothing is restyled.
			if (tvArr != null) {
				selected = Integer.parseInt(v.getTag().toString());

				for (int i = 0; i < tvArr.length; i++) {
					if (v.getTag().equals(i)) {
						tvArr[i]
								.setBackgroundResource(R.drawable.tab_text_hover2);
						tvArr[i].setTextColor(context.getResources().getColor(
								R.color.red));

					} else {
						tvArr[i]
								.setBackgroundResource(R.drawable.tab_text_dark2);
						tvArr[i].setTextColor(context.getResources().getColor(
								R.color.gray));
					}
				}

				// Selecting the last tab scrolls to the content width, which the scroll view
				// clamps to its farthest position. Selecting the first tab scrolls back to 0, and
				// any middle tab leaves the scroll position alone. postDelayed with 0 runs the
				// scroll after the current click has finished.
				if (tvArr.length - 1 == selected) {
					scrollTabView.postDelayed(new Runnable() {

						@Override
						public void run() {
							scrollTabView.smoothScrollTo(scrollTabView
									.getChildAt(0).getMeasuredWidth(), 0);

						}
					}, 0);
				} else {
					if (selected == 0)
						scrollTabView.postDelayed(new Runnable() {

							@Override
							public void run() {
								scrollTabView.smoothScrollTo(0, 0);
							}
						}, 0);
				}
				return;
			}

		} catch (Exception e) {
			Log.e("iws", "TabView click er:" + e);
		}
	}

}
