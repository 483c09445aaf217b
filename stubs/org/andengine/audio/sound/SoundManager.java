// Stand-in for AndEngine's SoundManager: there is no audio device here, so it keeps no sound pool.
package org.andengine.audio.sound;

public class SoundManager {
}
