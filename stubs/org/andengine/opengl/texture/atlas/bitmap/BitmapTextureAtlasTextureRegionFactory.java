// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an image from the app's assets under the base
// path, places it on the atlas and gives the region it takes.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * The path is stored as given, while AndEngine's setAssetBasePath throws when a non-empty path
	 * does not end in "/"; this stub has no such check.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		BitmapFactory.Options size = place(pAtlas, pContext.getAssets(), pAssetPath, pX, pY);
		return new TextureRegion(pAtlas, pX, pY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		BitmapFactory.Options size = place(pAtlas, pAssetManager, pAssetPath, pX, pY);
		return new TiledTextureRegion(pAtlas, pX, pY, size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options place(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath, int pX, int pY) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(path)) {
			BitmapFactory.decodeStream(in, null, size);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + path, e);
		}
		if (size.outWidth <= 0 || size.outHeight <= 0)
			throw new IllegalArgumentException("Not an image: " + path);
		pAtlas.addTextureAtlasSource(path, pX, pY, size.outWidth, size.outHeight);
		return size;
	}
}
