// Stand-in for AndEngine's LimitedFPSEngine: an engine that runs at most a given number of frames a second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		mFramesPerSecond = pFramesPerSecond;
	}

	public int getFramesPerSecond() {
		return mFramesPerSecond;
	}
}
