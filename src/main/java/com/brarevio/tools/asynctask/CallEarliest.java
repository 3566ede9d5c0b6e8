/*
 * Hook run on the main thread before the background job starts.
 */
package com.brarevio.tools.asynctask;

public interface CallEarliest<T> {
	public void onCallEarliest() throws Exception;
}
