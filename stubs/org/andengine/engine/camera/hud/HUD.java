// Stand-in for AndEngine's HUD: a scene that the camera carries, so it does not scroll with it.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
