// Stand-in for AndEngine's ColorParticleInitializer: tints each particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ColorParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mRed, mGreen, mBlue;

	public ColorParticleInitializer(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setColor(mRed, mGreen, mBlue);
	}
}
