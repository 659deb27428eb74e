/*
 * Holds two colours and an orientation that starts at the default and can be changed. getDrawable
 * makes a new GradientDrawable on each call, so a drawable made earlier keeps the orientation it
 * was built with. getDefaultOrientation still gives the starting one after any change.
 */
package editor.core.background;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import editor.core.api.FilterParam;

/**
 * A two-colour gradient. The selector turns its orientation, so each call to getDrawable draws the
 * orientation set last.
 */
public class GradientParam implements FilterParam {
    private final String name;
    private final int[] colors;
    private final GradientDrawable.Orientation defaultOrientation;
    private GradientDrawable.Orientation orientation;

    GradientParam(String name, int startColor, int endColor, GradientDrawable.Orientation defaultOrientation) {
        this.name = name;
        this.colors = new int[]{startColor, endColor};
        this.defaultOrientation = defaultOrientation;
        this.orientation = defaultOrientation;
    }

    @Override
    public String getName() {
        return name;
    }

    public Drawable getDrawable() {
        return new GradientDrawable(orientation, colors);
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable.Orientation getDefaultOrientation() {
        return defaultOrientation;
    }
}
