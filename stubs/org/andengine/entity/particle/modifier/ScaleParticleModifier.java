// Stand-in for AndEngine's ScaleParticleModifier: the scale goes linearly from one value to the other over its span of the particle's life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ScaleParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}

	@Override
	void apply(T pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}
