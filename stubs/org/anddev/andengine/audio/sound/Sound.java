// Stand-in for AndEngine's Sound: a sound effect that keeps its state (no audio device here).
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
}
