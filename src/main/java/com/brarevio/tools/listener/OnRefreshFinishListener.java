/*
 * Single no-argument callback signalling that a refresh has finished.
 */
package com.brarevio.tools.listener;

public interface OnRefreshFinishListener
{
	public void OnRefreshFinish();
}
