// Stand-in for AndEngine's MusicManager: the engine's music manager, which has nothing to manage without an audio device.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
