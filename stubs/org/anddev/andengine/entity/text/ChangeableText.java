// Stand-in for AndEngine's ChangeableText: a Text whose text can change, holding at most as many characters as its first text.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
    private final int mCharactersMaximum;

    public ChangeableText(float pX, float pY, Font pFont, String pText) {
        super(pX, pY, pFont, pText);
        mCharactersMaximum = pText.length();
    }

    public void setText(String pText) {
        updateText(pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText);
    }
}
