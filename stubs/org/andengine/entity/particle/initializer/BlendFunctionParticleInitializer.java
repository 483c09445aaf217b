// Stand-in for AndEngine's BlendFunctionParticleInitializer: sets each particle's blend function.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final int mSource, mDestination;

	public BlendFunctionParticleInitializer(int pSource, int pDestination) {
		mSource = pSource;
		mDestination = pDestination;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setBlendFunction(mSource, mDestination);
	}
}
