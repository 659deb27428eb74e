/*
 * Robolectric tests of the text and sticker tools in the square editor. openEditor writes a blue
 * JPEG to the cache, starts InstaActivity with its URI and waits until the picture shows it.
 * clickItem taps a tool in the bottom strip, touch and event build finger gestures, and pixel
 * renders a view to read one colour. The static EventTracker carries the sticker layer and the
 * active sticker between the activity and the tests.
 */
package app.textsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.evrenex.activity.InstaActivity;
import com.evrenex.photocollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Down time of the last gesture touch sent; the double-tap check times its second tap from it.
     */
    private long downTime;

    private static void idle() {
        // Advances the main looper by 50 ms, running whatever falls due in that window before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The square editor with a photo loaded, as the picker starts it. */
    private InstaActivity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        InstaActivity activity = Robolectric.buildActivity(InstaActivity.class,
                new Intent(app, InstaActivity.class).setData(Uri.fromFile(file))).setup().get();
        ImageView picture = activity.findViewById(R.id.img_pic);
        // Sleeps 20 ms and idles up to 100 times until the picture has a drawable, then returns
        // even if none came.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    /**
     * Strip children in order: the tests use 5 for the text editor and 4 for the sticker picker.
     */
    private static void clickItem(InstaActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.ln_pn_filter_con)).getChildAt(index).performClick();
        idle();
    }

    private static MotionEvent event(long downTime, long time, int action, float... xy) {
        // xy holds x,y pairs, so four floats make two pointers with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Meta state, button state, device, edge flags, source and flags stay 0, and both
        // precisions are 1.
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A one-finger gesture through the points given, each 20 ms after the one before. */
    private boolean touch(View view, float... xy) {
        downTime = SystemClock.uptimeMillis();
        // Only the ACTION_DOWN result is returned, since it decides whether the view keeps the
        // gesture.
        boolean taken = view.dispatchTouchEvent(event(downTime, downTime, MotionEvent.ACTION_DOWN, xy[0], xy[1]));
        int last = xy.length - 2;
        for (int i = 2; i < xy.length; i += 2) {
            // With three points, the moves are sent at +20 and +40 ms and the up at +60, on the
            // last point.
            view.dispatchTouchEvent(event(downTime, downTime + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
        }
        view.dispatchTouchEvent(event(downTime, downTime + 10 * xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1]));
        return taken;
    }

    private static int pixel(View view, int x, int y) {
        // draw renders the view and its children into an offscreen bitmap of the view's size, so x
        // and y must lie inside it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void textItemTypesStylesAppliesAndReEditsAText() throws Exception {
        InstaActivity activity = openEditor();
        RelativeLayout layer = EventTracker.stickerTopView;
        clickItem(activity, 5);
        TextStickerFragment2 editor = (TextStickerFragment2) activity.getSupportFragmentManager().findFragmentByTag("text");
        View root = editor.getView();
        // The editor's preview sticker; after apply, the same object is found on the layer.
        StickerTextView preview = editor.textSticker;
        ((EditText) root.findViewById(R.id.edit_text)).setText("Hello");
        // Typing updates the preview at once, before any apply.
        assertEquals("Hello", preview.getText());

        root.findViewById(R.id.ib_st_font).performClick();
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.vst_font_view).getVisibility());
        ViewPager fonts = root.findViewById(R.id.vp_st_font);
        // Button 2 on the first font page picks font 2.
        fonts.getChildAt(0).findViewById(R.id.btn_st_font_2).performClick();
        assertEquals(2, preview.getFontNum());

        root.findViewById(R.id.ib_st_tcolor).performClick();
        // A tap on the colour strip moves the colour bar, which colours the text.
        ((SeekBar) root.findViewById(R.id.sb_txtcolor_sec)).setProgress(3);
        assertEquals(3, ((SeekBar) root.findViewById(R.id.sb_txtcolor)).getProgress());
        assertEquals(app.getResources().getColor(EventTracker.colorIds[3]), preview.getTextColor());
        SeekBar opacity = root.findViewById(R.id.sb_txtcolor_opacity);
        // Half the opacity bar's range gives alpha 0.5, within 0.01.
        opacity.setProgress(opacity.getMax() / 2);
        assertEquals(0.5f, preview.getTextAlpha(), 0.01f);
        ((SeekBar) root.findViewById(R.id.sb_txtshadow_opacity)).setProgress(0);
        assertEquals(1.0f, preview.getShadowSize(), 0.001f);

        root.findViewById(R.id.ib_tf_apply).performClick();
        idle();
        // Applying removes the fragment tagged text and puts the preview object itself on the
        // layer as its only child, made active.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text"));
        assertEquals(1, layer.getChildCount());
        StickerTextView placed = (StickerTextView) layer.getChildAt(0);
        assertSame(preview, placed);
        assertSame(placed, EventTracker.activeSticker);

        // A double-tap on the text opens the editor again, holding its text and style.
        float x = layer.getWidth() / 2.0f;
        float y = layer.getHeight() / 2.0f;
        touch(layer, x, y);
        // The second tap goes down 100 ms after the first, whose up came at +20 ms.
        long second = downTime + 100;
        layer.dispatchTouchEvent(event(second, second, MotionEvent.ACTION_DOWN, x, y));
        layer.dispatchTouchEvent(event(second, second + 20, MotionEvent.ACTION_UP, x, y));
        idle();
        TextStickerFragment2 again = (TextStickerFragment2) activity.getSupportFragmentManager().findFragmentByTag("text");
        EditText input = again.getView().findViewById(R.id.edit_text);
        // The reopened editor holds the placed sticker's text, font, colour and shadow size.
        assertEquals("Hello", input.getText().toString());
        assertEquals(2, again.textSticker.getFontNum());
        assertEquals(preview.getTextColor(), again.textSticker.getTextColor());
        assertEquals(1.0f, again.textSticker.getShadowSize(), 0.001f);

        // Applying it emptied removes the text from the canvas.
        input.setText("");
        again.getView().findViewById(R.id.ib_tf_apply).performClick();
        idle();
        // An empty apply leaves the layer with no children and closes the editor.
        assertEquals(0, layer.getChildCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text"));
    }

    @Test
    public void stickerItemAddsAnEmojiThatMovesAndDeletes() throws Exception {
        InstaActivity activity = openEditor();
        RelativeLayout layer = EventTracker.stickerTopView;
        clickItem(activity, 4);
        TextStickerFragment picker = (TextStickerFragment) activity.getSupportFragmentManager().findFragmentByTag("sticker");
        // It opens on the stickers with the keyboard closed; each button shows its own panel.
        View root = picker.getView();
        assertTrue(root.findViewById(R.id.ib_st_sticker).isSelected());
        assertFalse(EventTracker.keyboardShown);
        root.findViewById(R.id.ib_st_keypad).performClick();
        assertTrue(root.findViewById(R.id.ib_st_keypad).isSelected());
        assertEquals(View.GONE, root.findViewById(R.id.tst_sticker_view).getVisibility());
        root.findViewById(R.id.ib_st_tcolor).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.vst_tcolor_view).getVisibility());
        root.findViewById(R.id.ib_st_sticker).performClick();
        GridView grid = root.findViewById(R.id.gv_stickers);
        // The sticker grid has six items, and item 1 is picked.
        assertEquals(6, grid.getAdapter().getCount());
        // performItemClick with a null view still reaches the grid's item listener for position 1.
        grid.performItemClick(null, 1, 0);
        // Back after a pick closes the picker and leaves the chosen sticker on the layer.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sticker"));
        assertEquals(1, layer.getChildCount());

        // emoji_02 is a red heart, 100 px wide at mdpi, drawn at the layer's centre.
        int cx = layer.getWidth() / 2;
        int cy = layer.getHeight() / 2;
        assertEquals(0xFFE53935, pixel(layer, cx, cy));
        // The drag starts on the sticker and moves 80 px right. The red moves with it, and cx - 40
        // becomes transparent.
        assertTrue(touch(layer, cx, cy, cx + 40, cy, cx + 80, cy));
        assertEquals(0xFFE53935, pixel(layer, cx + 80, cy));
        assertEquals(0, pixel(layer, cx - 40, cy));

        // The delete button sits on the frame's top left corner, 8 px padding out from the image.
        touch(layer, cx + 80 - 58, cy - 58);
        assertEquals(0, layer.getChildCount());
        assertNull(EventTracker.activeSticker);
    }

    @Test
    public void stickerTouchFallsThroughOutsideAndPinchesTurnsAndSavesWithoutFrame() {
        // Resets the static tracker, since the tests share it and this one builds its own layer
        // with no activity.
        EventTracker.reset();
        RelativeLayout layer = new RelativeLayout(app);
        StickerTextView sticker = new StickerTextView(app, "imoji/emoji/emoji_05.png");
        layer.addView(sticker);
        // An exact 400 by 400 measure and layout puts the sticker's centre at (200, 200).
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 400, 400);

        // With response off, the sticker takes no touch, even on its image.
        sticker.setIsResponse(false);
        assertFalse(touch(layer, 200, 200));
        sticker.setIsResponse(true);
        // The image with its padding spans 142..258; a touch beside it is left to the layer.
        assertFalse(touch(layer, 270, 200));
        assertNull(EventTracker.activeSticker);
        // A touch on the image takes the gesture and makes the sticker active.
        assertTrue(touch(layer, 200, 200));
        assertSame(sticker, EventTracker.activeSticker);

        // Two fingers spreading to twice their distance double the sticker.
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 shifted into the action's index bits marks the second finger's down and
        // up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        layer.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 180, 200));
        layer.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 180, 200, 220, 200));
        // The fingers go from 40 px apart to 80 px apart, a scale of 2.
        layer.dispatchTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, 160, 200, 240, 200));
        layer.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_POINTER_UP | second, 160, 200, 240, 200));
        layer.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, 160, 200));
        // Doubled, the box spans 84 to 316 on both axes: (300, 300) is inside and (200, 340) is
        // outside.
        assertTrue(touch(layer, 300, 300));
        assertFalse(touch(layer, 200, 340));

        // The corner handle at (316, 316) turned about the centre by 45 degrees.
        assertTrue(touch(layer, 316, 316, 200, 364));
        // The turned box is a diamond reaching 164 along each axis. (300, 300) is 100 + 100 = 200
        // away and falls outside; (200, 340) is 140 away and lies inside.
        assertFalse(touch(layer, 300, 300));
        assertTrue(touch(layer, 200, 340));

        // The delete button, now at (200, 36), is not in the saved picture.
        assertEquals(0xFFE53935, pixel(layer, 208, 36));
        EventTracker.trackSave();
        assertNull(EventTracker.activeSticker);
        // The same pixel now reads 0, fully transparent.
        assertEquals(0, pixel(layer, 208, 36));
    }

    @Test
    public void fontPagesAndColourBarsIndexTheirLists() throws Exception {
        InstaActivity activity = openEditor();
        clickItem(activity, 5);
        TextStickerFragment2 editor = (TextStickerFragment2) activity.getSupportFragmentManager().findFragmentByTag("text");
        View root = editor.getView();
        root.findViewById(R.id.ib_st_font).performClick();
        idle();
        ViewPager fonts = root.findViewById(R.id.vp_st_font);
        // Seven fonts fill one page of six and one button of a second page.
        assertEquals(2, fonts.getAdapter().getCount());
        View first = null;
        View second = null;
        // Pages are told apart by the tag on their first button, 6 marking the second page, rather
        // than by child order.
        for (int i = 0; i < fonts.getChildCount(); i++) {
            View page = fonts.getChildAt(i);
            // Calling equals on the Integer side also copes with a null tag.
            if (Integer.valueOf(6).equals(page.findViewById(R.id.btn_st_font_0).getTag())) {
                second = page;
            } else {
                first = page;
            }
        }
        // The second page shows only font 6; its other buttons are invisible but keep their space.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.btn_st_font_1).getVisibility());
        second.findViewById(R.id.btn_st_font_0).performClick();
        assertEquals(6, editor.textSticker.getFontNum());
        ((Button) first.findViewById(R.id.btn_st_font_0)).performClick();
        assertEquals(0, editor.textSticker.getFontNum());

        root.findViewById(R.id.ib_st_tcolor).performClick();
        SeekBar strip = root.findViewById(R.id.sb_txtshadow_color_sec);
        // The strip has one step per colour, so its maximum picks the last colour in colorIds.
        assertEquals(EventTracker.colorIds.length - 1, strip.getMax());
        strip.setProgress(strip.getMax());
        int last = app.getResources().getColor(EventTracker.colorIds[EventTracker.colorIds.length - 1]);
        assertEquals(last, editor.textSticker.getShadowColor());
        SeekBar shadowColour = root.findViewById(R.id.sb_txtshadow_color);
        // The shadow colour bar's thumb is a GradientDrawable set to the chosen colour as well.
        assertEquals(last, ((GradientDrawable) shadowColour.getThumb()).getColor().getDefaultColor());
    }
}
