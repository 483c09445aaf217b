// Stand-in for AndEngine's IParticleModifier: runs on each new particle and on every update of each alive one.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends Entity> extends IParticleInitializer<T> {
	void onUpdateParticle(Particle<T> pParticle);
}
