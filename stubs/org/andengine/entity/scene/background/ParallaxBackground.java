// Stand-in for AndEngine's ParallaxBackground: a background that scrolls by its parallax value; the app does not use it.
package org.andengine.entity.scene.background;

public class ParallaxBackground {
	protected float mParallaxValue;

	public ParallaxBackground(float pRed, float pGreen, float pBlue) {
	}

	public void onUpdate(float pSecondsElapsed) {
	}
}
