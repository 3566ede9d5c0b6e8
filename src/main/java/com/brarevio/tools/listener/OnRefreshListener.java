/*
 * Single no-argument callback that asks the implementer to refresh.
 */
package com.brarevio.tools.listener;

public interface OnRefreshListener
{
	public void onRefresh();
}
