// Stand-in for AndEngine's ITimerCallback: told when a TimerHandler's time has passed.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
