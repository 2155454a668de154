/*
 * Plain holder for one guide page: a drawable, a title and a body text, set in the constructor and
 * only read back.
 */
package ru.weltedex.analogilekarstv.model;

import android.graphics.drawable.Drawable;

/** One page of the older guide. */
public class GuideItem {
    private Drawable image;
    private String title;
    private String text;

    public GuideItem(Drawable image, String title, String text) {
        this.image = image;
        this.title = title;
        this.text = text;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
