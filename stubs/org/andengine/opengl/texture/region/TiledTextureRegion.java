// Stand-in for AndEngine's TiledTextureRegion: a region cut into columns and rows of equal tiles; its size is a tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, int pTextureX, int pTextureY, float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public float getWidth() {
		return mWidth / mTileColumns;
	}

	@Override
	public float getHeight() {
		return mHeight / mTileRows;
	}
}
