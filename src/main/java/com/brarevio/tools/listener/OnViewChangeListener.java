/*
 * Callback that passes the int index of the screen that became current.
 */
package com.brarevio.tools.listener;

public interface OnViewChangeListener {

    void OnViewChange(int whichScreen);
}
