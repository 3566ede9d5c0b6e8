/*
 * Single no-argument callback that the implementer answers by loading more content.
 */
package com.brarevio.tools.listener;

public interface OnLoadMoreListener
{
	void onLoadMore();
}
