/*
 * Measures an ImageView so that it takes the full offered width and a height that keeps the
 * drawable's aspect ratio.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageView extends ImageView {
	private Context context = null;

	public FitImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FitImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable d = getDrawable();
		// With no drawable, or one that reports zero intrinsic width or height, the view measures
		// 0x0 and so takes no space.
		if (d != null && (d.getIntrinsicWidth() != 0)
				&& (d.getIntrinsicHeight() != 0)) {
			int srcWidth = d.getIntrinsicWidth();
			int srcHeight = d.getIntrinsicHeight();
			int newWidth = 0;
			int newHeight = 0;
			// Only the spec's size is read and its mode is ignored, so an UNSPECIFIED width yields
			// whatever size that spec carries.
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			// keep the drawable's aspect ratio at the given width
			newWidth = widthSize;
			// Example: a 200x100 drawable offered 1080 px gives a ratio of 0.5 and a measured size
			// of 1080x540. The product is truncated toward zero.
			float radio = (float) srcHeight / (float) srcWidth;
			newHeight = (int) (newWidth * radio);
			setMeasuredDimension(newWidth, newHeight);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

}
