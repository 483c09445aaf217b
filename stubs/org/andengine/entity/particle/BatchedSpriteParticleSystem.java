// Stand-in for AndEngine's BatchedSpriteParticleSystem: spawns sprite particles from its emitter at a rate between its
// minimum and maximum, never more alive than its maximum, runs initializers on each new one and modifiers on every
// update, and removes those whose life is over. mParticles holds the alive ones first. Nothing is drawn here.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class BatchedSpriteParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private float mParticlesDueToSpawn;
	public final Particle<UncoloredSprite>[] mParticles;
	public int mParticlesAlive;

	public BatchedSpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
	}

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(float pX, float pY, IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticles = new Particle[pParticlesMaximum];
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<UncoloredSprite> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			Particle<UncoloredSprite> particle = mParticles[i];
			for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers)
				modifier.onUpdateParticle(particle);
			particle.onUpdate(pSecondsElapsed);
			if (particle.isExpired()) {
				mParticlesAlive--;
				// The expired slot is nulled, and each spawn builds a new particle; AndEngine
				// keeps expired particles at the end of the array and resets them for reuse.
				mParticles[i] = mParticles[mParticlesAlive];
				mParticles[mParticlesAlive] = null;
			}
		}
		mParticlesDueToSpawn += MathUtils.random(mRateMinimum, mRateMaximum) * pSecondsElapsed;
		int count = Math.min((int) mParticlesDueToSpawn, mParticles.length - mParticlesAlive);
		// The whole due count is dropped even when the cap allows fewer spawns; AndEngine
		// subtracts only the particles it spawned, so the rest carry over.
		mParticlesDueToSpawn -= (int) mParticlesDueToSpawn;
		for (int i = 0; i < count; i++)
			spawnParticle();
	}

	private void spawnParticle() {
		float[] position = new float[2];
		mParticleEmitter.getPositionOffset(position);
		Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(position[0], position[1], mTextureRegion, mVertexBufferObjectManager));
		for (IParticleInitializer<UncoloredSprite> initializer : mParticleInitializers)
			initializer.onInitializeParticle(particle);
		for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers)
			modifier.onInitializeParticle(particle);
		mParticles[mParticlesAlive++] = particle;
	}
}
