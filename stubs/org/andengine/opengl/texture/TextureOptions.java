// Stand-in for AndEngine's TextureOptions: the filtering a texture asks the GPU for.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Holds no filtering here, unlike AndEngine's bilinear options.
	 */
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
