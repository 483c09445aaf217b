// Stand-in for AndEngine's VelocityParticleInitializer: a fixed velocity, or a random one within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(float pVelocityX, float pVelocityY) {
		this(pVelocityX, pVelocityX, pVelocityY, pVelocityY);
	}

	public VelocityParticleInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getPhysicsHandler().setVelocity(MathUtils.random(mMinX, mMaxX), MathUtils.random(mMinY, mMaxY));
	}
}
