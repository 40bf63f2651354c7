/*
 * Implements the Android animation Interpolator interface, and getInterpolation returns 0 for
 * every input fraction.
 */
package net.torrilor.msedu.bean;

import android.view.animation.Interpolator;

public class ReboundInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		return 0;
	}

}
