package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarevio.tools.listener.OnScrollChangedListener;

/**
 * FrameLayout that tells a listener when it scrolls or lays its children out again, so
 * children placed by hand can be put back.
 */
public class MyFramelayout extends FrameLayout {

	private OnScrollChangedListener onScrollChangedListener;

	public MyFramelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
		}
	}
}
