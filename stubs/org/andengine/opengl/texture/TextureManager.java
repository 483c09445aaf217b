// Stand-in for AndEngine's TextureManager: textures are not sent to a GPU here; each atlas keeps its own state.
package org.andengine.opengl.texture;

public class TextureManager {
}
