// Stand-in for AndEngine's PointParticleEmitter: every particle starts at one point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	private final float mX, mY;

	public PointParticleEmitter(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mX;
		pOffset[1] = mY;
	}
}
