// Stand-in for AndEngine's Sound: there is no audio device here, so play() makes no sound; it logs under the tag
// "Sound" that it was asked to play.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final String mAssetPath;

	Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i("Sound", "play " + mAssetPath);
	}
}
