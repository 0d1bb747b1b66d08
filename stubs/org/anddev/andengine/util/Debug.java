// Stand-in for AndEngine's Debug: logs under the tag "AndEngine".
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
    public static void d(String pMessage) {
        Log.d("AndEngine", pMessage);
    }

    public static void e(String pMessage) {
        Log.e("AndEngine", pMessage);
    }
}
