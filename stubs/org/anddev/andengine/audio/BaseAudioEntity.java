// Stand-in for AndEngine's BaseAudioEntity: a sound or music that keeps its playing and looping state (no audio device here).
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
    private boolean mPlaying;
    private boolean mLooping;

    /**
     * Only sets a flag, where AndEngine starts real playback.
     */
    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }
}
