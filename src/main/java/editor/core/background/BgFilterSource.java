/*
 * Builds the item list for one background type once, in the constructor. Colours and gradients
 * come from fixed tables, and the image types list their asset folder. Items are named by type and
 * position, such as color_3 or gradient_0, or by asset path, and getByName finds them again by
 * that name. An unknown type, or an asset folder that cannot be listed, leaves the list empty.
 */
package editor.core.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import editor.core.api.FilterParam;

/**
 * The backgrounds of one type, each found again by its name.
 */
public class BgFilterSource {
    public static final int COLOR = 0;
    public static final int GRADIENT = 1;
    /**
     * Every type from PATTERN on is tiled from asset images, which is why the selectors test
     * bgType >= PATTERN.
     */
    public static final int PATTERN = 2;
    public static final int MATERIAL = 3;
    public static final int DECO = 4;
    public static final int TEXTURE = 5;

    /**
     * Indexed by type - PATTERN, so its order must follow PATTERN, MATERIAL, DECO, TEXTURE: DECO
     * is 4, which reads entry 2, bg/deco.
     */
    private static final String[] textureFolders = new String[]{"bg/pattern", "bg/material", "bg/deco", "bg/texture"};
    private static final int[] colors = new int[]{0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    /**
     * Start and end colour of each gradient, with its orientation below.
     */
    private static final int[][] gradientColors = new int[][]{{0xFFFF512F, 0xFFDD2476}, {0xFF2193B0, 0xFF6DD5ED},
            {0xFF56AB2F, 0xFFA8E063}, {0xFFF7971E, 0xFFFFD200}, {0xFF8E2DE2, 0xFF4A00E0}, {0xFF000000, 0xFF434343}};
    /**
     * Paired by index with gradientColors, so both arrays must keep the same length.
     */
    private static final Orientation[] gradientOrientations = new Orientation[]{Orientation.TOP_BOTTOM, Orientation.TL_BR,
            Orientation.LEFT_RIGHT, Orientation.BL_TR, Orientation.BOTTOM_TOP, Orientation.TR_BL};

    private final List<FilterParam> params = new ArrayList<>();

    public BgFilterSource(Context context, int type) {
        if (type == COLOR) {
            for (int i = 0; i < colors.length; i++) {
                // The name carries the table position, so it stays tied to whichever colour sits
                // at that index.
                params.add(new ColorParam("color_" + i, colors[i]));
            }
        } else if (type == GRADIENT) {
            for (int i = 0; i < gradientColors.length; i++) {
                params.add(new GradientParam("gradient_" + i, gradientColors[i][0], gradientColors[i][1], gradientOrientations[i]));
            }
        } else if (type >= PATTERN && type <= TEXTURE) {
            // Whatever images the type's asset folder holds become its items, in name order.
            String folder = textureFolders[type - PATTERN];
            try {
                // The sort fixes the order whatever the listing returns: files b.png and a.png
                // become items a then b.
                String[] files = context.getAssets().list(folder);
                Arrays.sort(files);
                for (String file : files) {
                    // Every file in the folder becomes an item, whatever its type, named by its
                    // full path, folder/file.
                    params.add(new TextureParam(context.getResources(), folder + "/" + file));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the live list, not a copy, so changes made through it change this source.
     */
    public List<FilterParam> getAll() {
        return params;
    }

    /**
     * Returns the same object on every call, so an orientation set on a gradient stays with it.
     * Null when no item has that name.
     */
    public FilterParam getByName(String name) {
        for (FilterParam param : params) {
            // The first item with an equal name wins; a null name matches nothing and gives null.
            if (param.getName().equals(name)) {
                return param;
            }
        }
        return null;
    }
}
