// Stand-in for AndEngine's FPSLogger: an update handler; the app overrides both of its methods.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	public void onUpdate(float pSecondsElapsed) {
	}

	public void reset() {
	}
}
