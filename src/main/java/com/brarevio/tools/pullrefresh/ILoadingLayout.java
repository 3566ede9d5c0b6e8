/*
 * Setter-only contract for a loading indicator's look: the pull, release and refreshing labels, a
 * last-updated label, an icon drawable and the text typeface.
 */
package com.brarevio.tools.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public abstract void setPullLabel(CharSequence pullLabel);
	
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	public abstract void setReleaseLabel(CharSequence releaseLabel);

	public abstract void setLoadingDrawable(Drawable imageDrawable);

	public abstract void setTextTypeface(Typeface tf);

	public abstract void setLastUpdatedLabel(CharSequence label);
}
