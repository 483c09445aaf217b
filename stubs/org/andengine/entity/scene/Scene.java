// Stand-in for AndEngine's Scene: the root of the entity tree that the engine updates.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {
}
