// Part of the AndEngine stand-in: what the rotation, alpha and scale modifiers share. Between the two times of a
// particle's life the value goes linearly from one value to the other, and stays at the last one after.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromValue, mToValue;

	SpanParticleModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	abstract void apply(T pEntity, float pValue);

	public void onInitializeParticle(Particle<T> pParticle) {
		apply(pParticle.getEntity(), mFromValue);
	}

	public void onUpdateParticle(Particle<T> pParticle) {
		float lifeTime = pParticle.getLifeTime();
		if (lifeTime < mFromTime)
			return;
		// Past the span this sets the end value; AndEngine stops updating there.
		float progress = Math.min(1, (lifeTime - mFromTime) / (mToTime - mFromTime));
		apply(pParticle.getEntity(), mFromValue + (mToValue - mFromValue) * progress);
	}
}
