/*
 * Emits a red particle trail that follows touches. touch(float, float) records the last point, its
 * time and the direction on each axis, and a custom particle initializer reads those fields for
 * each new particle. Particles created within 500 ms of a touch start at that point moving at plus
 * or minus 50 on each axis; otherwise they are parked at (0, -200). Each particle gets a random
 * rotation, fades to zero alpha over 3 seconds, shrinks from 0.1 toward 0.002197 times the given
 * scale over 2 seconds, and expires at 3 seconds.
 */
package com.callanix.Halloween.wallpaper;

import android.opengl.GLES20;
import android.view.MotionEvent;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchFlow extends Touch {

	final long MAXNOTTOUCHTIME = 500;
	final float SPEED = 50;
	final float TIME = 3;
	/**
	 * Starts at -1, so the elapsed-time test exceeds MAXNOTTOUCHTIME until the first touch.
	 */
	long touchWas = -1;
	float x =0, y =0;
	float red,green,blue;
	private Random rand = new Random();
	
	int curIndex = 0;
	long lasIndexChange = -1;
	
	public TouchFlow(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float scale) {
		super(new PointParticleEmitter(0,0), 75, 75, 500, pTextureRegion,
				pVertexBufferObjectManager);
		
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));		
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.1f));
		
		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1,0,0));
		
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(TIME));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0.0f, 360.0f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 3, 1f, 0f));
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 2, 0.10f, 0.002197f * scale));
		// Added last, so its position and velocity apply after the other initializers; it reads x,
		// y and the speed fields when each particle is created, not when the initializer is
		// registered.
		addParticleInitializer(new IParticleInitializer<UncoloredSprite>() {					
			@Override
			public void onInitializeParticle(
					Particle<UncoloredSprite> pParticle) {
				// without a recent touch, new particles are spawned off screen
				if (System.currentTimeMillis() - touchWas > MAXNOTTOUCHTIME) {								
					pParticle.getEntity().setPosition(0, -200);																		
				} else {
					pParticle.getPhysicsHandler().setVelocity(speed_x, speed_y);
					pParticle.getEntity().setPosition(x,y);						
				}						
				
			}
		});
		
		
	}
	float prev_x = 0;
	float prev_y = 0;
	float speed_x = 0;
	float speed_y = 0;
	@Override
	public void touch(float pX, float pY) {
		touchWas = System.currentTimeMillis();		
		x = pX;
		y = pY;
		// Each axis takes +SPEED or -SPEED from the direction of travel since the previous touch
		// and keeps its old value when unchanged; from (100, 100) to (120, 100), speed_x becomes
		// 50 and speed_y stays as it was.
		if (pX > prev_x){
			speed_x = SPEED;
		}
		if (pX < prev_x){
			speed_x = -SPEED;
		}
		if (pY > prev_y){
			speed_y = SPEED;
		}
		if (pY < prev_y){
			speed_y = -SPEED;
		}
		
		if (pX != prev_x){
			prev_x = pX;
		}
		if(pY != prev_y){
			prev_y = pY;
		}

	} 
	 

	@Override
	public void touch(MotionEvent pTouchEvent) {
		
	}

}
