/*
 * Runs a batched sprite particle system of tinted fireflies that are emitted from a band just past
 * the y = 0 edge, then drift, spin and scatter away from a touch. touch hit-tests the alive
 * particles and gives each hit one a scatter speed. A custom particle modifier then moves that
 * particle by its speed on every update while decaying the speed to zero. Separately,
 * onManagedUpdate samples a random on-screen particle every 3.5 to 5 seconds and stores its
 * position in focusX and focusY.
 */
package com.callanix.Halloween.wallpaper;

import android.graphics.Color;

import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class ParticleFireflies extends BatchedSpriteParticleSystem
{
	float screenWidth;
    float screenHeight;	
	float _skyWidth;
	float focusX; 
	float focusY;
	int mR;
	
	final float INC=0.02f;
	final float MAX_ALPHA = 0.6f;
	// Scatter speed in px per update; it slows by 0.04 each update, so it comes to rest in 100 updates.
	final float SCATTER_SPEED = 4f;
	
	Random mRandom = new Random();
	private float Timer= 0f;
	private float TIMER_RESET=0;
	LimitedFPSEngine eng;
	VertexBufferObjectManager vertexBuffer;
	Scene scn;
	Sound mSound;
	boolean mSoundOnOff;

	public ParticleFireflies(int color , int count, float left, float right, float height , ITextureRegion textureRegion , VertexBufferObjectManager vertexBufferObjectManager ,Scene mScene, LimitedFPSEngine engine, float skyWidth, Sound sound, boolean soundOnOff)
	{
		// The emitter band is centered at (right / 2, -textureHeight), right - left wide and one
		// texture tall. count / 6 sets the minimum rate, the maximum rate and the particle cap
		// alike, with integer division, so a count of 60 gives 10 and any count under 6 gives 0.
		super( new RectangleParticleEmitter(( right/2), (-textureRegion.getHeight()), ( right-left), (textureRegion.getHeight())), ( count/6), (count/6),( count/6) , textureRegion , vertexBufferObjectManager );

		screenWidth = right - left;
        screenHeight = height;		
		_skyWidth= skyWidth;
		// particle scale follows the smaller screen dimension
		float main = (screenWidth < screenHeight) ? screenWidth : screenHeight;
		// Scales by the smaller screen side: on 720 x 1280 that is 0.72, so particles are scaled
		// from 0.72 to 1.08.
		float scaleRate = main / 1000;
		eng= engine;
		vertexBuffer=vertexBufferObjectManager;
		scn= mScene;
		TIMER_RESET=MathUtils.random(3.5f, 5.0f);
		mSound=sound;
		mSoundOnOff=soundOnOff;
		// Color channels 0 to 255 are divided by 256, so full intensity becomes about 0.996.
		addParticleInitializer( new ColorParticleInitializer<UncoloredSprite>(Color.red(color) / 256f, Color.green(color) / 256f, Color.blue(color) / 256f));
		// Each particle lives 10 to 60 seconds, starts with velocity (0, -10), gets a random
		// acceleration of -7 to 7 on x and 30 to 70 on y, and turns 7200 degrees (20 full turns)
		// over its first 60 seconds.
		addParticleInitializer( new ExpireParticleInitializer<UncoloredSprite>((10f), (60f)) );
	addParticleInitializer( new VelocityParticleInitializer<UncoloredSprite>(0, -10));
		addParticleInitializer( new AccelerationParticleInitializer<UncoloredSprite>(-7, 7, 30, 70));
		addParticleInitializer( new ScaleParticleInitializer<UncoloredSprite>(scaleRate * 1.0f,scaleRate * 1.5f));
		addParticleModifier( new RotationParticleModifier<UncoloredSprite>(0, 60, 0, 7200));
		addParticleModifier( new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
					pParticle.valueb1 = true;
					pParticle.valuef1 = 0.0f;
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				UncoloredSprite spr = pParticle.getEntity();
		      float x = spr.getX();
		      float y = spr.getY();
		      // A positive speed decays toward zero and a negative one rises toward it; once it is
		      // within 0.04 of zero it is snapped to exactly 0, so it cannot flip sign back and
		      // forth around zero.
		      if(pParticle.scater_speed_x != 0.0f){
		    	  x = x + pParticle.scater_speed_x; 
		    	  if(pParticle.scater_speed_x > 0.0f){ 
		    		  pParticle.scater_speed_x -= 0.04f;
				  }
				  if(pParticle.scater_speed_x < 0.0f){
			      pParticle.scater_speed_x += 0.04f; 
				  }
				  if(pParticle.scater_speed_x < 0.04f && pParticle.scater_speed_x > -0.04f){
		    	  pParticle.scater_speed_x=0.0f;
				  }
		      }
		      if(pParticle.scater_speed_y != 0.0f){
		    	  y = y + pParticle.scater_speed_y;
		    	  if(pParticle.scater_speed_y > 0.0f){ 
		    		  pParticle.scater_speed_y -= 0.04f;
				  }
				  if(pParticle.scater_speed_y < 0.0f){
			      pParticle.scater_speed_y += 0.04f; 
				  }
				  if(pParticle.scater_speed_y < 0.04f && pParticle.scater_speed_y > -0.04f){
		    	  pParticle.scater_speed_y=0.0f;
				  }
		      }
		      spr.setPosition(x, y);
			}
		});
	}
	

	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Timer restarts at every attempt, so a failed pick retries after the same interval.
		Timer+= pSecondsElapsed;
		if(Timer >=TIMER_RESET)
		{
			Timer=0f;
			Particle<UncoloredSprite> p[] = mParticles;
			// This guard is needed because nextInt(0) throws when no particle is alive.
			if(mParticlesAlive>0) {
			 int i = mRandom.nextInt(mParticlesAlive);
			      // A particle outside the 0..screenWidth by 0..screenHeight area is not used as a
			      // focus; the old focus and the old interval stay in place.
			      if(i >=0 && p[i].getEntity().getX()>0 && 
			    		  p[i].getEntity().getX()< screenWidth && 
			    		  p[i].getEntity().getY()>0 &&
			    		  p[i].getEntity().getY()< screenHeight)
			      {
			        focusX = p[i].getEntity().getX();
			        focusY = p[i].getEntity().getY();
			        
			        TIMER_RESET=MathUtils.random(3.5f, 5.0f);
			        
			      }			
			}
			
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}


	public void touch(float touchX , float touchY)
	{
		Particle<UncoloredSprite> p[] = mParticles;
		// Scans alive particles newest first, leaving focusX/focusY at the last one visited; a hit
		// inside a sprite's bounds scatters that particle away from the touch and, with sound on,
		// plays the sound.
		for(int i=mParticlesAlive-1; i>=0; i--)
		{
		    focusX = p[i].getEntity().getX();
	        focusY = p[i].getEntity().getY();
	        // The hit box runs from the sprite's position to that position plus its width and
	        // height, treating getX and getY as its corner. Every overlapping particle is
	        // scattered, and the sound plays once per hit.
	        if(touchX >= focusX)
	        {	        
	         if(touchX <= (focusX + p[i].getEntity().getWidth()))
	         {
	         if(touchY >= focusY )
	         {
	        	 if(touchY <= focusY + p[i].getEntity().getHeight())
	        	 {
	        	  float dx = focusX + p[i].getEntity().getWidth() / 2 - touchX;
	        	  float dy = focusY + p[i].getEntity().getHeight() / 2 - touchY;
	        	  // The push points from the touch toward the sprite's center and is scaled to
	        	  // SCATTER_SPEED. For example, a 20 x 20 sprite at (100, 200) touched at (105,
	        	  // 205) gives dx = dy = 5 and len ≈ 7.07, so the speed is about 2.83 on each
	        	  // axis. len is at least 1, so a touch exactly at the center gives zero speed
	        	  // instead of a division by zero.
	        	  float len = Math.max(1f, (float) Math.sqrt(dx * dx + dy * dy));
	        	  p[i].scater_speed_x = SCATTER_SPEED * dx / len;
	        	  p[i].scater_speed_y = SCATTER_SPEED * dy / len;
	        	  if(mSoundOnOff && mSound != null)
	        	   mSound.play();
	        	 }
	         }
	         }
	        }
		}
      }
}
