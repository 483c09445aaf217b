// Stand-in for AndEngine's TextureRegion: a place on an atlas; it shows whatever the atlas holds there now.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final int mTextureX, mTextureY;
	protected final float mWidth, mHeight;

	public TextureRegion(BitmapTextureAtlas pTexture, int pTextureX, int pTextureY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public BitmapTextureAtlas getTexture() {
		return mTexture;
	}

	public int getTextureX() {
		return mTextureX;
	}

	public int getTextureY() {
		return mTextureY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
