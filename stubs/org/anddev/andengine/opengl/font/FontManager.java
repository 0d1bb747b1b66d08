// Stand-in for AndEngine's FontManager: fonts need no loading without GL, so it keeps which were loaded.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
    private final HashSet<Font> mFontsLoaded = new HashSet<>();

    public void loadFont(Font pFont) {
        mFontsLoaded.add(pFont);
    }

    public void loadFonts(Font... pFonts) {
        for (Font font : pFonts) {
            loadFont(font);
        }
    }
}
