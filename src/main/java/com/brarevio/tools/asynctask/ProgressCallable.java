/*
 * Background job that reports progress through the given listener while computing.
 */
package com.brarevio.tools.asynctask;

public interface ProgressCallable<T> {
	public T call(final IProgressListener pProgressListener) throws Exception;
}
