// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size that holds images at places; no GPU here,
// so it keeps which asset lies where.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final ArrayList<Source> mSources = new ArrayList<Source>();

	/**
	 * Both arguments are ignored here; AndEngine's atlas keeps the manager and options for loading
	 * onto the GPU.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight)
			throw new IllegalArgumentException(pAssetPath + " does not fit the " + mWidth + "x" + mHeight + " atlas");
		mSources.add(new Source(pAssetPath, pX, pY, pWidth, pHeight));
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}

	/** The asset that covers the given place now, or null. */
	public String getAssetAt(int pX, int pY) {
		for (int i = mSources.size() - 1; i >= 0; i--) {
			Source s = mSources.get(i);
			if (pX >= s.mX && pY >= s.mY && pX < s.mX + s.mWidth && pY < s.mY + s.mHeight)
				return s.mAssetPath;
		}
		return null;
	}

	// No GPU here: there is nothing to upload or release.
	public void load() {
	}

	public void unload() {
	}

	private static class Source {
		final String mAssetPath;
		final int mX, mY, mWidth, mHeight;

		Source(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
			mAssetPath = pAssetPath;
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}
	}
}
