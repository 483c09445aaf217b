/*
 * Base for touch-driven particle systems: it places the batched system at the origin and requires
 * subclasses to accept a touch either as a raw MotionEvent or as plain coordinates.
 */
package com.callanix.Halloween.wallpaper;

import android.view.MotionEvent;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Touch  extends BatchedSpriteParticleSystem {

	public Touch(IParticleEmitter pParticleEmitter, float pWidth, float pHeight,
			int pCapacity, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pParticleEmitter, pWidth, pHeight, pCapacity, pTextureRegion,
				pVertexBufferObjectManager);
		
	}
	
	public abstract void touch(MotionEvent pTouchEvent);
	/**
	 * TouchFlow and TouchShine act only on this coordinate form; their MotionEvent versions are
	 * empty.
	 */
	public abstract void touch(float pX, float pY);
	
}
