// Stand-in for AndEngine's Music: background music that keeps its state (no audio device here).
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
}
