/*
 * Keeps the parallax offset in step with a smooth camera's horizontal scrolling: each frame, the
 * change in the camera's left bound is added to the inherited parallax value with its sign
 * flipped.
 */
package com.callanix.Halloween.wallpaper;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.background.ParallaxBackground;

public class ScrollableParallaxBackground extends ParallaxBackground{

	private SmoothCamera camera;
	private float cameraPreviousX;
	private float cameraOffsetX;
	public ScrollableParallaxBackground(float pRed, float pGreen, float pBlue,
			SmoothCamera camera) {
		super(pRed, pGreen, pBlue);
		this.camera = camera;
		this.cameraPreviousX = this.camera.getXMin();
		this.mParallaxValue = -this.camera.getXMin();
	}

	public void onUpdate(float pSecondsElapsed){
		super.onUpdate(pSecondsElapsed);
		// For example, if XMin moves from 0 to 10, the offset is -10 and the parallax value drops
		// from 0 to -10; an unmoved camera leaves it unchanged.
		if (this.cameraPreviousX != this.camera.getXMin()){
			this.cameraOffsetX = cameraPreviousX - this.camera.getXMin();
			this.cameraPreviousX = this.camera.getXMin();
			this.mParallaxValue += this.cameraOffsetX;
		}
	}
}
