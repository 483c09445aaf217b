// Stand-in for AndEngine's ExpireParticleInitializer: gives each particle a life, fixed or random within the range.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.util.math.MathUtils;

public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public ExpireParticleInitializer(float pLifeTime) {
		this(pLifeTime, pLifeTime);
	}

	public ExpireParticleInitializer(float pMin, float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.setExpireTime(MathUtils.random(mMin, mMax));
	}
}
