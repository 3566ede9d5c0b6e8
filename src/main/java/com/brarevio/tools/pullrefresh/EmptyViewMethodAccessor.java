/*
 * Contract for views that expose both a public and an internal empty-view setter.
 */
package com.brarevio.tools.pullrefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);
	
	public void setEmptyView(View emptyView);
}
