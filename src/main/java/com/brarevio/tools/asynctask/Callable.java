/*
 * Background job whose return value goes to the completion callback.
 */
package com.brarevio.tools.asynctask;

public interface Callable<T> {
	public T call() throws Exception;
}
