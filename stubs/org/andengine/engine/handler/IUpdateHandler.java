// Stand-in for AndEngine's IUpdateHandler: something the engine calls on every update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
