/*
 * An immutable name and ARGB colour. Its constructor is package-private, so only code in this
 * package, such as BgFilterSource, makes one.
 */
package editor.core.background;

import editor.core.api.FilterParam;

/**
 * A solid background colour.
 */
public class ColorParam implements FilterParam {
    private final String name;
    private final int color;

    ColorParam(String name, int color) {
        this.name = name;
        this.color = color;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
