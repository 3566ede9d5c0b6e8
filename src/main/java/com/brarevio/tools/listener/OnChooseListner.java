/*
 * Callback passing a selection count plus type, row, column and state ints when an item is chosen.
 */
package com.brarevio.tools.listener;

public interface OnChooseListner {
	void onChoose(int selectedNumCount, int type, int curRow, int curCol, int state);
}
