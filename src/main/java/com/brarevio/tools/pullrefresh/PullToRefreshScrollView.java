package com.brarevio.tools.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * PullToRefreshBase for a ScrollView. A child given in XML goes inside the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header and the ScrollView come first; what follows was inflated from XML.
		while (getChildCount() > 2) {
			View child = getChildAt(2);
			removeViewAt(2);
			refreshableView.addView(child);
		}
	}
}
