// Stand-in for AndEngine's AnimatedSprite: shows one tile of a tiled region; animate(ms) steps through the tiles,
// stopAnimation(tile) stops on that tile.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private float mFrameDuration, mFrameTime;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	/**
	 * Stepping resumes from the current tile, whereas AndEngine's animate starts over from the
	 * first tile.
	 */
	public void animate(long pFrameDurationEach) {
		mFrameDuration = pFrameDurationEach / 1000f;
		mFrameTime = 0;
		mAnimationRunning = true;
	}

	public void stopAnimation(int pTileIndex) {
		mAnimationRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameTime += pSecondsElapsed;
			int frames = (int) (mFrameTime / mFrameDuration);
			mFrameTime -= frames * mFrameDuration;
			mCurrentTileIndex = (mCurrentTileIndex + frames) % mTileCount;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
