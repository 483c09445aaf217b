// Stand-in for AndEngine's RectangleParticleEmitter: a particle starts at a random point of a rectangle around a centre.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class RectangleParticleEmitter implements IParticleEmitter {
	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mCenterX - mWidth / 2 + MathUtils.RANDOM.nextFloat() * mWidth;
		pOffset[1] = mCenterY - mHeight / 2 + MathUtils.RANDOM.nextFloat() * mHeight;
	}
}
