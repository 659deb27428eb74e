/*
 * Keeps static state and helpers shared by the sticker editors: the layer that stickers go on, the
 * sticker picked for editing, the single active sticker, and whether the soft keyboard was last
 * asked to show. StickerTextView.setActive keeps activeSticker pointing at the sticker made active
 * last. reset and trackSave switch that sticker off, which also clears the field through
 * setActive. The colour and font tables are read by index, from the editors' bars and from
 * StickerTextView.setFont.
 */
package app.textsticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.evrenex.photocollagemaker.R;

/**
 * State the sticker and text editors share with the editors that host them.
 */
public class EventTracker {
    /** The layer over the canvas that stickers are added to; the open editor sets its own. */
    public static RelativeLayout stickerTopView;
    /** The sticker a double-tap picked for the text editor; apply replaces it. */
    public static StickerTextView selectedSticker;
    /** The one sticker showing its frame and buttons. */
    public static StickerTextView activeSticker;
    /**
     * Records the last request made through setKeyboardVisible, not what the system actually
     * shows.
     */
    public static boolean keyboardShown;

    /** Colour resources of the colour bars, one bar step each. */
    public static final int[] colorIds = new int[]{
            R.color.st_color_0, R.color.st_color_1, R.color.st_color_2, R.color.st_color_3,
            R.color.st_color_4, R.color.st_color_5, R.color.st_color_6, R.color.st_color_7,
            R.color.st_color_8, R.color.st_color_9, R.color.st_color_10, R.color.st_color_11
    };

    /** Index 0 is the system font; the others are files under assets/fonts/. */
    public static final String[] fontNames = new String[]{
            "Default", "DejaVuSerif.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSerifCondensed-Bold.ttf",
            "DejaVuSansMono.ttf", "DejaVuSansMono-BoldOblique.ttf", "DejaVuSans-ExtraLight.ttf"
    };

    public static void setKeyboardVisible(Context context, View view, boolean visible) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // The view is given focus first, because the input method attaches to the focused
            // view.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the view's window token, so any view in the window will do.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The flag is set whether or not the input method acted on the request.
        keyboardShown = visible;
    }

    /** A round thumb in the colour at this index of colorIds, ringed so that white shows too. */
    public static Drawable createColorThumb(Resources resources, int index) {
        // The thumb is 24 dp across. At density 1 that is 24 px with a ring of 2 px; at density 3
        // it is 72 px with a ring of 6 px. Very small sizes still get a ring at least 1 px wide.
        int size = (int) (24 * resources.getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setSize(size, size);
        thumb.setColor(resources.getColor(colorIds[index]));
        thumb.setStroke(Math.max(1, size / 12), 0xFF757575);
        return thumb;
    }

    /**
     * Drops the sticker picked for text editing and turns off the active one's frame.
     * stickerTopView and keyboardShown keep their values.
     */
    public static void reset() {
        selectedSticker = null;
        if (activeSticker != null) {
            activeSticker.setActive(false);
        }
    }

    /** A saved picture holds the stickers without the active one's frame and buttons. */
    public static void trackSave() {
        if (activeSticker != null) {
            activeSticker.setActive(false);
        }
    }
}
