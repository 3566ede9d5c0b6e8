/*
 * Parabolic curve that starts at -0.01, peaks at 1.2 near x=0.71 and ends near 0.9975.
 */
package com.brarevio.tools.uitl;

import android.view.animation.Interpolator;

public class CustomInterpolator implements Interpolator{

	  @Override
	  public float getInterpolation(float x) {
			float shifted=(x*1.55f-1.1f);
	    return 1.2f-shifted*shifted;
	  }
	}
