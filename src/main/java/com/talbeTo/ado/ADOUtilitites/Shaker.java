package com.talbeTo.ado.ADOUtilitites;

import android.graphics.PointF;

import com.talbeTo.ado.ADOUtils;

/**
 * Shakes the screen offset for a short while after a crash, one call a frame, around the offset of
 * the first call; then isActive turns false.
 */
public class Shaker {
	public static final int shakeFrames = 20;
	public static final float iphoneShakeDistance = 8;
	public boolean isActive = true;
	private int frames = 0;
	private PointF origin;
	
	public PointF shakeScreen(PointF offset) {
		if (origin == null)
			origin = new PointF(offset.x, offset.y);
		// Calls 1 to 19 shake; the 20th returns the exact origin and ends.
		if (++frames >= shakeFrames) {
			isActive = false;
			return new PointF(origin.x, origin.y);
		}
		float distance = iphoneShakeDistance * ADOUtils.sharedUtils().iPhoneScreenFactor;
		// Horizontal only, up to distance either side of origin.
		return new PointF(origin.x + (float) (Math.random() * 2 - 1) * distance, origin.y);
	}
}
