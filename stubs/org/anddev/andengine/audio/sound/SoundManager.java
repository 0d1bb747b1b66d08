// Stand-in for AndEngine's SoundManager: the engine's sound manager, which has nothing to manage without an audio device.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
