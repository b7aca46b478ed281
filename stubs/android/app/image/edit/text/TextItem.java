/*
 * Stand-in for the vendored IMG image editor's text item (not served): a text and its colour.
 */
package app.image.edit.text;

import android.text.TextUtils;

public class TextItem {

    private final String text;
    private final int color;

    public TextItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
