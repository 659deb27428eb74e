/*
 * Exercises the effects editor end to end. A photo handed over through PEApplication or a file URI
 * is shown, changed from the panel's thumbnail rows and sliders, and reset. It is then returned to
 * the calling cell or sent on to SaveActivity. Filtering and thumbnail loading run off the main
 * thread, so the helpers poll with sleep: each round waits 20 ms and then drains the main looper,
 * for up to 250 rounds (about five seconds) before failing. Further tests check the effect tables
 * and the two background workers, CollageLoadTask and FilterJob, through the Recorder and
 * FilterRecorder listeners.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrenex.panel.EffectSettingsView;
import com.evrenex.panel.EffectSubPanel;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppHelper;
import app.effects.EffectTypes;
import app.effects.EffectTypes.EffectType;
import b.image.api.LoadListener;
import image.core.listeners.FilterListener;
import image.effects.CollageLoadTask;
import image.effects.FilterJob;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    @Test
    public void editsTheCellPhotoAndHandsTheResultBackToTheCell() {
        PEApplication app = (PEApplication) RuntimeEnvironment.getApplication();
        Bitmap photo = photo();
        // what CollageItemListener.onEffectClick does for cell 2
        app.setBitmap(photo, true, true);
        // takeBitmap with these flags reads the current shared picture throughout these tests. The
        // editor must show exactly this object, not merely equal pixels.
        Bitmap cellCopy = app.takeBitmap(false, false);
        EffectActivity activity = start(new Intent(app, EffectActivity.class).putExtra(AppHelper.indexExtra, 2));
        assertSame(cellCopy, shown(activity));

        clickItem(activity, 0);
        ViewGroup row = waitForRow(activity);
        // There is one thumbnail per filterList entry, with NORMAL at position 0, so child 1 is
        // the first real filter.
        assertEquals(EffectTypes.filterList.size(), row.getChildCount());
        assertEquals("Sepia", ((TextView) row.getChildAt(1).findViewById(R.id.textview)).getText().toString());
        row.getChildAt(1).performClick();
        // The filter runs in the background. waitForChange polls until the shared slot holds a new
        // object, and that object must be the one displayed.
        Bitmap filtered = waitForChange(app, cellCopy);
        assertSame(filtered, shown(activity));

        activity.findViewById(R.id.ib_efct_reset).performClick();
        // Reset puts back the very first object, both on screen and in the shared slot.
        assertSame(cellCopy, shown(activity));
        assertSame(cellCopy, app.takeBitmap(false, false));

        back(activity);
        clickItem(activity, 2);
        // The rows have 26 children for item 2 and 22 for item 3. These match the overlays 1 to 25
        // plus position 0, and the 22 textureModes, that the table test checks.
        assertEquals(26, waitForRow(activity).getChildCount());
        back(activity);
        clickItem(activity, 3);
        assertEquals(22, waitForRow(activity).getChildCount());
        back(activity);

        clickItem(activity, 4);
        // The settings view is added to the panel rather than replacing it, so the last child of
        // that type is the live one.
        EffectSettingsView settings = (EffectSettingsView) lastChild(activity.effectPanel, EffectSettingsView.class);
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals("Brightness", ((TextView) settings.findViewById(R.id.tv_efct_title)).getText().toString());
        ((SeekBar) settings.findViewById(R.id.sb_efct_value)).setProgress(80);
        settings.findViewById(R.id.ib_efct_setting_apply).performClick();
        waitForChange(app, cellCopy);
        // One second of main-looper time lets the delayed hide of the settings view run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, settings.getVisibility());

        activity.findViewById(R.id.ib_efct_apply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The cell index from the start intent comes back unchanged, and the -1 default would show
        // that it was missing.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra(AppHelper.indexExtra, -1));
    }

    @Test
    public void applyWithoutChangeGivesNoResultAndBackClosesThePanelFirst() {
        PEApplication app = (PEApplication) RuntimeEnvironment.getApplication();
        app.setBitmap(photo(), true, true);
        EffectActivity activity = start(new Intent(app, EffectActivity.class).putExtra(AppHelper.indexExtra, 1));
        clickItem(activity, 1);
        waitForRow(activity);
        activity.onBackPressed();
        // With a sub panel open, back closes the panel instead of the activity.
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling, no EffectSubPanel is left in effectPanel.
        assertNull(lastChild(activity.effectPanel, EffectSubPanel.class));

        activity.findViewById(R.id.ib_efct_apply).performClick();
        assertTrue(activity.isFinishing());
        // Nothing was applied, so Apply finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void photoFromUriIsEditedThenSavedAndShownBySaveActivity() throws Exception {
        PEApplication app = (PEApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG at quality 100 decodes losslessly and keeps the 60 px width asserted below.
        photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        EffectActivity activity = start(new Intent(app, EffectActivity.class).setData(Uri.fromFile(file)));
        // Opening by URI decodes the file into the same shared slot that a cell would have filled.
        Bitmap decoded = app.takeBitmap(false, false);
        assertEquals(60, decoded.getWidth());
        assertSame(decoded, shown(activity));

        activity.findViewById(R.id.ib_efct_apply).performClick();
        Intent next = null;
        // Saving runs in the background, so the loop polls up to 250 rounds of 20 ms for
        // SaveActivity to be started.
        for (int i = 0; i < 250 && next == null; i++) {
            sleep();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getData());
    }

    @Test
    public void everyListedTypeGivesAFilterAndEveryOverlayAndTextureShips() {
        Context context = RuntimeEnvironment.getApplication();
        List<EffectType> types = new ArrayList<>(EffectTypes.filterList);
        types.addAll(EffectTypes.effectList);
        types.add(EffectType.BRIGHTNESS);
        types.add(EffectType.CONTRAST);
        types.add(EffectType.SHARPEN);
        types.add(EffectType.WHITE_BALANCE);
        types.add(EffectType.SATURATION);
        types.add(EffectType.HIGHLIGHT);
        types.add(EffectType.SHADOW);
        types.add(EffectType.COLOR_BALANCE);
        for (EffectType type : types) {
            // The type's name is the failure message, so a failure names the entry that has no
            // filter.
            assertNotNull(type.name(), EffectTypes.createFilter(context, type));
        }
        // CollageLoadTask's list form reads entry 1, and position 0 is the photo itself.
        assertEquals(EffectType.NORMAL, EffectTypes.filterList.get(0));
        assertEquals(EffectType.NORMAL, EffectTypes.effectList.get(0));
        // There must be at least two entries, so that entry 1, which the list form reads, exists.
        assertTrue(EffectTypes.effectList.size() >= 2);
        // names holds one label per filterList entry. A different length would set labels against
        // the wrong thumbnails.
        assertEquals(EffectTypes.filterList.size(), EffectTypes.names.length);
        assertEquals(22, EffectTypes.textureModes.length);
        // Indices start at 1 because position 0 is the photo itself: 1 to 25 plus it gives the 26
        // overlay thumbnails, and 1 to 21 plus it gives the 22 textures.
        for (int i = 1; i < 26; i++) {
            assertNotNull("overlay " + i, CollageLoadTask.createFilter(context, 0, i));
        }
        for (int i = 1; i < 22; i++) {
            assertNotNull("texture " + i, CollageLoadTask.createFilter(context, 1, i));
        }
    }

    @Test
    public void collageLoadTaskGivesTheSourceThenOneThumbnailPerTypeAndNothingForARecycledSource() {
        PEApplication app = (PEApplication) RuntimeEnvironment.getApplication();
        app.setBitmap(photo(), true, true);
        Recorder recorder = new Recorder(start(new Intent(app, EffectActivity.class)));
        Bitmap recycled = photo();
        recycled.recycle();
        // A recycled source must produce no callback. The final count of 1 after the next call
        // shows that this run stayed silent.
        CollageLoadTask.start(recycled, 0, 26, recorder);
        CollageLoadTask.startWithFilters(photo(), EffectTypes.effectList, recorder);
        // Polls until the first callback arrives, which only the filter-list run can deliver.
        for (int i = 0; i < 250 && recorder.calls == 0; i++) {
            sleep();
        }
        assertEquals(1, recorder.calls);
        assertEquals(EffectTypes.effectList.size(), recorder.bitmaps.size());
        // Thumbnails are 70 dp high, converted by AppHelper.dipToPixels and truncated to int.
        assertEquals((int) AppHelper.dipToPixels(70.0f), recorder.bitmaps.get(0).getHeight());

        // Released while it works, a task closes its progress dialog and tells nobody.
        CollageLoadTask.start(photo(), 0, 26, recorder);
        // The task shows a progress dialog while it works, and that dialog is the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        CollageLoadTask.release();
        // About half a second of polling gives the released task time to dismiss its dialog.
        for (int i = 0; i < 25; i++) {
            sleep();
        }
        assertFalse(progress.isShowing());
        // The count is still 1, so the released task delivered nothing.
        assertEquals(1, recorder.calls);
    }

    /** A filter that fails hands back the photo on the main thread, where results arrive. */
    @Test
    public void aFilterThatFailsHandsBackTheSourceOnTheMainThread() {
        Bitmap recycled = photo();
        recycled.recycle();
        FilterRecorder recorder = new FilterRecorder();
        // A recycled bitmap makes the filter fail. The listener must still be called, and with the
        // input.
        FilterJob.apply(RuntimeEnvironment.getApplication(), recycled, EffectType.SEPIA, recorder);
        for (int i = 0; i < 250 && recorder.thread == null; i++) {
            sleep();
        }
        // The recorded thread proves the callback was posted to the main looper and not run on the
        // worker.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        assertSame(recycled, recorder.result);
    }

    static class FilterRecorder implements FilterListener {
        /**
         * Volatile because the poll loop reads it while the callback writes it. result is written
         * first, so once thread is seen, result is visible too.
         */
        volatile Thread thread;
        Bitmap result;

        @Override
        public void onFiltered(Bitmap result) {
            this.result = result;
            thread = Thread.currentThread();
        }
    }

    static class Recorder implements LoadListener {
        final Activity activity;
        /**
         * Counted rather than set, so a second delivery would show up as 2.
         */
        int calls;
        List<Bitmap> bitmaps;

        Recorder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void onLoaded(List<Bitmap> bitmaps) {
            calls++;
            // Copied, so later changes to the task's list cannot alter what the test checks.
            this.bitmaps = new ArrayList<>(bitmaps);
        }
    }

    private static Bitmap photo() {
        // Solid red 60 x 40, and the width of 60 is what the URI test checks after decoding.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return photo;
    }

    private static EffectActivity start(Intent intent) {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        // A second idle runs work that the activity posted to the main looper during setup, before
        // the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(EffectActivity activity) {
        // Expects a BitmapDrawable. Callers compare its bitmap by identity, not by pixels.
        return ((BitmapDrawable) activity.gpuImageView.getDrawable()).getBitmap();
    }

    private static void clickItem(EffectActivity activity, int index) {
        ((ViewGroup) activity.effectPanel.findViewById(R.id.ln_pn_filter_con)).getChildAt(index).performClick();
    }

    private static void back(EffectActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The thumbnails of the sub panel that the last item's load filled.
     */
    private static ViewGroup waitForRow(EffectActivity activity) {
        // The row counts as ready once the newest EffectSubPanel contains its thumbnail container.
        for (int i = 0; i < 250; i++) {
            sleep();
            View subPanel = lastChild(activity.effectPanel, EffectSubPanel.class);
            if (subPanel != null && subPanel.findViewById(R.id.ln_pn_filter_con) != null) {
                return (ViewGroup) subPanel.findViewById(R.id.ln_pn_filter_con);
            }
        }
        fail("no thumbnails");
        // fail throws, so this return is never reached.
        return null;
    }

    private static Bitmap waitForChange(PEApplication app, Bitmap before) {
        // Compares by reference: the loop ends as soon as the shared slot holds a different
        // object, whatever its pixels.
        for (int i = 0; i < 250 && app.takeBitmap(false, false) == before; i++) {
            sleep();
        }
        assertNotSame(before, app.takeBitmap(false, false));
        return app.takeBitmap(false, false);
    }

    private static View lastChild(ViewGroup group, Class<?> type) {
        // Searches from the end, so when panels are stacked the newest matching child wins.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Draining the main looper after each sleep lets results posted by background work arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
