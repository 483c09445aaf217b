// Stand-in for AndEngine's AlphaParticleModifier: the alpha goes linearly from one value to the other over its span of the particle's life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class AlphaParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public AlphaParticleModifier(float pFromTime, float pToTime, float pFromAlpha, float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}

	@Override
	void apply(T pEntity, float pValue) {
		pEntity.setAlpha(pValue);
	}
}
