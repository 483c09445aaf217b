// Stand-in for AndEngine's IParticleEmitter: where a new particle is placed.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	void getPositionOffset(float[] pOffset);
}
