/*
 * Runs a batched particle system of twinkling stars spread over a width x height rectangle
 * centered at (width / 2, height / 2). It emits 100 particles per second with a cap of 100, so the
 * field fills in about one second. Each star lives 30 to 300 seconds, is scaled 0.2 to 1.0, spins
 * 20 turns over its first 300 seconds, and changes alpha on every update.
 */
package com.callanix.Halloween.wallpaper;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleStars extends BatchedSpriteParticleSystem
{
	static final int COUNT_MAX = 100;
	static final float RATE_MIN = 100;
	static final float RATE_MAX = 100;	
	public static Random rand = null;
	public ParticleStars( float x, float y, float width, float height , ITextureRegion textureRegion , VertexBufferObjectManager vertexBufferObjectManager)
	{
		super(  new RectangleParticleEmitter(width/2 , height/2, width , height),RATE_MAX, RATE_MAX, COUNT_MAX, textureRegion , vertexBufferObjectManager );
		addParticleInitializer( new ExpireParticleInitializer<UncoloredSprite>(30.0f,300.0f));
		addParticleInitializer( new ScaleParticleInitializer<UncoloredSprite>(0.2f,1.0f));
		addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 300, 0, 7200));
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				// random flicker between two alpha levels
				UncoloredSprite spr = pParticle.getEntity();
				if(ParticleStars.getRandomBoolean())
				{
					spr.setAlpha(0.8f);
				}
				else
				{
					spr.setAlpha(1f);
				}
			}
		});
	}
	
	/**
	 * Creates the shared Random on the first call, after which every star's flicker draws from
	 * this one static generator.
	 */
	public static boolean getRandomBoolean() {
	      if(rand == null) {
	          rand = new Random();
	      }
	      return rand.nextBoolean();
	     }
}
