/*
 * Sink for progress values a job reports while it runs.
 */
package com.brarevio.tools.asynctask;

public interface IProgressListener {
	public void onProgressChanged(int pProgress);
}
