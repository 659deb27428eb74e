/*
 * Shared static state for building a collage: twelve slots of bitmaps, source URIs and selection
 * flags, plus the chosen and selected slot, size, aspect ratio choice and the view being edited.
 * reset clears the editing values and re-reads the context from AppHelper. initSizes calls reset
 * before computing the collage size, so AppHelper.init must run first. recycleBitmaps frees the
 * slot bitmaps and replaces the slot arrays, while countPicked and getAspectRatio only read state.
 * layoutGroups is filled once in a static block.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evrenex.photocollagemaker.R;
import com.evrenex.views.CollageView;
import app.textsticker.EventTracker;

public class CollageState {
    /**
     * These three arrays are parallel, each indexed by slot 0 to 11.
     */
    public static Bitmap[] bitmaps = new Bitmap[12];
    public static Uri[] uris = new Uri[12];
    /**
     * A boxed array with all twelve entries false. Neither recycleBitmaps nor reset touches it.
     */
    public static Boolean[] selected = new Boolean[]{false, false, false, false, false,
            false, false, false, false, false, false, false};
    public static Context context;
    public static int size;
    public static Drawable placeholder;
    public static CollageView grid = null;
    public static int state;
    /**
     * A value of -1 means no slot is chosen; reset and recycleBitmaps both restore it.
     */
    public static int pickIndex = -1;
    public static int selectedIndex = -1;
    public static int[][] groups;
    public static float scaleFactor = 0.0f;
    public static float threshold = 0.02f;
    public static int ratioIndex = 0;
    public static float offset = 0;
    public static Bitmap placeholderBitmap = null;
    public static int mode = 0;
    public static int[][] layoutGroups = new int[10][];

    static {
        layoutGroups[0] = new int[]{0, 304, 306, 314, 315, 316, 317, 318, 319};
        layoutGroups[1] = new int[]{1, 2, 32, 33, 267, 268, 269, 270, 284, 285, 305, 307, 311};
        layoutGroups[2] = new int[]{3, 4, 5, 6, 7, 8, 28, 29, 30, 31, 256, 257, 258,
                259, 262, 263, 264, 275, 276, 282, 286, 287, 288, 289, 290, 291, 292, 293, 294, 295, 296, 297, 298, 299};
        layoutGroups[3] = new int[]{9, 10, 11, 12, 13, 16, 17, 18, 19, 260, 261, 271,
                272, 280, 281, 283, 300, 301, 302, 312, 313};
        layoutGroups[4] = new int[]{14, 15, 20, 21, 22, 23, 24, 25, 26, 27, 34, 35, 36,
                37, 38, 39, 40, 41, 42, 43, 54, 55, 273, 274, 277, 278, 279, 303, 308, 309, 310};
        layoutGroups[5] = new int[]{44, 45, 46, 47, 48, 49, 50, 51, 52, 53,};
        layoutGroups[6] = new int[]{63, 64};
        layoutGroups[7] = new int[]{56, 57};
        layoutGroups[8] = new int[]{62};
        layoutGroups[9] = new int[]{58, 59, 60, 61};
        // Both fields share the same array
        groups = layoutGroups;
    }

    /**
     * Returns a new bitmap the same size as the source: the blurred alpha mask is drawn in a fixed
     * colour, and the source is drawn on top at the origin. Blur that spreads past the edges is
     * clipped. The caller owns the result, and the source is left intact.
     */
    public static Bitmap blurShadow(Bitmap source, float radius) {
        Bitmap shadow = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadow);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        int[] offset = new int[2];
        // extractAlpha grows the mask by the blur and writes into offset, usually negative, where
        // the mask must be drawn to line up with the source.
        Bitmap alpha = source.extractAlpha(paint, offset);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#283037"));

        canvas.drawBitmap(alpha, offset[0], offset[1], shadowPaint);
        // The mask is needed only for this one draw, so its memory is freed straight away.
        alpha.recycle();
        canvas.drawBitmap(source, 0, 0, null);

        return shadow;
    }


    /**
     * Null and already recycled entries are skipped. Replacing the arrays then drops every old
     * bitmap and URI reference, and selected stays untouched.
     */
    public static void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        pickIndex = -1;
        grid = null;
        System.gc();
        bitmaps = new Bitmap[12];
        uris = new Uri[12];
    }

    public static int countPicked() {
        int count = 0;
        // Counts chosen URIs rather than bitmaps, so a slot counts as picked even before its
        // bitmap is loaded.
        for (Uri uri : uris) {
            if (uri != null) {
                count++;
            }
        }
        return count;
    }

    public static float getAspectRatio() {
        // Maps ratioIndex 0 to 6 to fixed ratios, e.g. 3 gives 4/3, about 1.333. Any other index
        // falls through to 1.0.
        switch (ratioIndex) {
            case 0:
                return 1.0f;
            case 1:
                return 1.5f;
            case 2:
                return 2.0f / 3.0f;
            case 3:
                return 4.0f / 3.0f;
            case 4:
                return 3.0f / 4.0f;
            case 5:
                return 2.0f;
            case 6:
                return 0.5f;
        }
        return 1.0f;
    }

    public static void initSizes() {
        // reset runs first so that context is set before isLargeScreen and decodeResource use it.
        reset();
        // Uses the same formula as AppHelper.initScreenMetrics and overwrites AppHelper's tile and
        // grid sizes with the result.
        float minDim = Math.min(AppHelper.screenHeight * 440.0f / 800.0f, AppHelper.screenWidth - AppHelper.dipToPixels(40));
        double scale = AppHelper.isLargeScreen(context) ? 0.8 : 1.0;
        size = (int) (scale * minDim);
        AppHelper.tileSize = size;
        AppHelper.gridSize = size;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_add_image);
        grid = null;
        // Clears EventTracker's active sticker along with the grid, so nothing from an earlier
        // collage stays referenced.
        EventTracker.activeSticker = null;
    }

    public static void reset() {
        // This is null if AppHelper.init has not run yet.
        context = AppHelper.appContext;
        pickIndex = -1;
        scaleFactor = 0.0f;
        threshold = 0.02f;
        offset = 0;
        placeholder = null;
        state = 0;
        selectedIndex = -1;
        ratioIndex = 0;
        // reset leaves bitmaps, uris, selected, mode and the layout groups as they are.
        size = 0;
    }
}
