// Stand-in for AndEngine's RenderSurfaceView: a black view (no GL drawing here) whose touches go to its engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Only stores the engine; AndEngine's starts a GL renderer for it.
     */
    public void setRenderer(Engine pEngine) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        return mEngine != null && mEngine.onTouch(pMotionEvent, getWidth(), getHeight());
    }
}
