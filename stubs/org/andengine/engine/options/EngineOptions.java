// Stand-in for AndEngine's EngineOptions: what the engine is made from, above all its camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; AndEngine's EngineOptions also stores the fullscreen flag,
	 * orientation and resolution policy.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	public static class RenderOptions {
		boolean mDithering;

		public void setDithering(boolean pDithering) {
			mDithering = pDithering;
		}
	}

	public static class AudioOptions {
		boolean mNeedsSound;

		public void setNeedsSound(boolean pNeedsSound) {
			mNeedsSound = pNeedsSound;
		}
	}
}
