/*
 * Sprays short-lived sparkles at the last touch point. The emitter sits at (-1000, -1000), and a
 * custom initializer moves each new particle to the stored touch only if touch(float, float) ran
 * within the past 300 ms. Particles get a random velocity of up to 50 on each axis and a random
 * scale, and they expire after 2 seconds.
 */
package com.callanix.Halloween.wallpaper;

import android.view.MotionEvent;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchShine  extends Touch{

	final long MAXNOTTOUCH = 300;
	final float SPEED = 50;
	/**
	 * Starts at 0, so before the first touch the elapsed time far exceeds MAXNOTTOUCH and
	 * particles stay at the emitter.
	 */
	long wasTouch;
	float x,y;
	public TouchShine(float screenWidth, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(new PointParticleEmitter(-1000, -1000), 7, 30, 800, pTextureRegion, pVertexBufferObjectManager);

		// Scales particle size with screen width against an 800-wide baseline; a 1600-wide screen
		// gives k of 2 and scales from 1 to 4.
		final float k = screenWidth/800;
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-SPEED, +SPEED, -SPEED, +SPEED));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.5f*k, 2.0f*k));
		
		addParticleInitializer(new IParticleInitializer<UncoloredSprite>() {					
			@Override
			public void onInitializeParticle(
					Particle<UncoloredSprite> pParticle) {
				if (System.currentTimeMillis() - wasTouch < MAXNOTTOUCH) {								
					pParticle.getEntity().setPosition(x, y);						
				} 					
				
			}
		});
		
	}

	@Override
	public void touch(float pX, float pY) {
		wasTouch = System.currentTimeMillis();
		x = pX;
		y = pY;
	}

	@Override
	public void touch(MotionEvent pTouchEvent) {
		
	}

}
