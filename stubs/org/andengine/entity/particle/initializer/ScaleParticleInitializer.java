// Stand-in for AndEngine's ScaleParticleInitializer: a fixed scale, or a random one within the range.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class ScaleParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public ScaleParticleInitializer(float pScale) {
		this(pScale, pScale);
	}

	public ScaleParticleInitializer(float pMin, float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setScale(MathUtils.random(mMin, mMax));
	}
}
