/*
 * Receives the job's result on the main thread, null after failure.
 */
package com.brarevio.tools.asynctask;

public interface Callback<T> {
	public void onCallback(T pCallbackValue);
}
