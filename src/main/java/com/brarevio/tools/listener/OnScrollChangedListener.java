/*
 * Callback that passes the new left and top scroll offsets, then the old left and top offsets.
 */
package com.brarevio.tools.listener;

public interface OnScrollChangedListener
{
	/**
	 * on scroll change
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
