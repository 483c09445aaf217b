// Stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		// Sets the acceleration, whereas AndEngine's adds it to the current one.
		pParticle.getPhysicsHandler().setAcceleration(MathUtils.random(mMinX, mMaxX), MathUtils.random(mMinY, mMaxY));
	}
}
