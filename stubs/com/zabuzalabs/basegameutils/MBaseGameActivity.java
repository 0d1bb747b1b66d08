// Stand-in for MBaseGameActivity, a Google Play Games sign-in base over AndEngine's BaseGameActivity: no sign-in happens.
package com.zabuzalabs.basegameutils;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class MBaseGameActivity extends BaseGameActivity {
    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
