// Stand-in for AndEngine's Text: a text entity measured with its font; draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Entity {
    private final Font mFont;
    private String mText;

    public Text(float pX, float pY, Font pFont, String pText) {
        super(pX, pY);
        mFont = pFont;
        updateText(pText);
    }

    public String getText() {
        return mText;
    }

    protected void updateText(String pText) {
        mText = pText;
        setSize(mFont.getStringWidth(pText), mFont.getLineHeight());
    }
}
