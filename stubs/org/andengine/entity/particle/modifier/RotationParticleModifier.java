// Stand-in for AndEngine's RotationParticleModifier: the rotation goes linearly from one value to the other over its span of the particle's life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class RotationParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public RotationParticleModifier(float pFromTime, float pToTime, float pFromRotation, float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}

	@Override
	void apply(T pEntity, float pValue) {
		pEntity.setRotation(pValue);
	}
}
