/*
 * Pair of no-argument callbacks, one called on dismissal and one on showing.
 */
package com.brarevio.tools.listener;

public interface OnPopwinListener {
	public void onDismiss();
	public void onShow();
}
