// Stand-in for AndEngine's RotationParticleInitializer: a random rotation within the range.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class RotationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public RotationParticleInitializer(float pMin, float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setRotation(MathUtils.random(mMin, mMax));
	}
}
