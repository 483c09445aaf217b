/*
 * Drops a sprite from above the screen until its top reaches y 0, then fades it out there by 0.01
 * alpha per frame. Once it has faded, the sprite respawns above the screen at a random x with a
 * new speed, so the cycle repeats.
 */
package com.callanix.Halloween.wallpaper;

import java.util.Random;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteColorTrail extends Sprite {
	private float mScale =0.1f;
	private float Y = 0;
	Random mRandom = new Random();
	private float mAlpha = 1f;
	LimitedFPSEngine eng;
	int screenW;
	
	private float mSpeed;

	public SpriteColorTrail(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, LimitedFPSEngine mEngine, int screen) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		mScale = 0.1f;
		eng = mEngine;
		screenW = screen;
		// Speed is 2, 3 or 4 units per frame, since nextInt(3) yields 0 to 2.
		mSpeed = 2+ mRandom.nextInt(3);
		this.setAlpha(mAlpha);
		// Starts between one and one and a half heights above pY; pHeight must be at least 2 so
		// nextInt gets a positive bound.
		Y = pY-pHeight - mRandom.nextInt((int)pHeight/2);
		this.setY(Y);
	}	
	protected void onManagedUpdate(final float pSecondsElapsed) {
		Y += mSpeed;

		if (Y >= 0) {		
			Y = 0;
		}
		this.setY(Y);
		
		if (Y >= 0) {				
			// From full alpha, the fade takes about 100 frames before the reset branch runs.
			mAlpha -= 0.01f;
			if (mAlpha >= 0){				
				this.setAlpha(mAlpha);
			}
			else {
				Y = -this.getHeight() - mRandom.nextInt((int)this.getHeight()/2);				
				this.setX(mRandom.nextInt(screenW));
				this.setY(Y);
				mAlpha = 1;
				this.setAlpha(mAlpha);
				mSpeed = 2+ mRandom.nextInt(3);
			}			
		}		

		super.onManagedUpdate(pSecondsElapsed);
	}; 

	
	private float getRadomLittleScale() {	
		return mScale +  0.01f;
	}
}
