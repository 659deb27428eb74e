/*
 * Checks SaveActivity by writing a red JPEG to the cache, starting the activity with that file's
 * URI, clicking its buttons, and inspecting either the next intent Robolectric recorded as started
 * or whether the activity is finishing. The second test also shows that an intent without data
 * ends the activity during create.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.evrenex.photocollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A 300 by 200 red JPEG; the preview's width and centre colour are compared against it.
     */
    private Uri savedJpeg() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private SaveActivity start(Uri uri) {
        return Robolectric.buildActivity(SaveActivity.class, new Intent(app, SaveActivity.class).setData(uri)).setup().get();
    }

    /**
     * Returns the intent the click started and removes it from Robolectric's record, so each call
     * sees only its own click.
     */
    private Intent click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void saveScreenShowsThePictureAndSharesIt() throws Exception {
        Uri uri = savedJpeg();
        SaveActivity activity = start(uri);

        // The preview is decoded on its own thread and shown on the UI thread.
        ImageView preview = activity.findViewById(R.id.im_saved);
        // Polls up to 100 times, 20 ms of real time each, running posted work after every sleep.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        int pixel = shown.getPixel(150, 100);
        // JPEG is lossy, so the centre only has to be near pure red.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

        Intent chooser = click(activity, R.id.tv_sv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps the real send intent, and that intent carries
        // the same URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent setAs = click(activity, R.id.tv_sv_setas);
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) setAs.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Facebook falls back to its lite app; a missing app is named in a toast.
        PackageInfo lite = new PackageInfo();
        // Only the lite package is installed, so the lookup for the main app fails and the send
        // targets the lite app.
        lite.packageName = "com.facebook.lite";
        shadowOf(app.getPackageManager()).installPackage(lite);
        send = click(activity, R.id.tv_sv_fb);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.lite", send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.tv_sv_twitter).performClick();
        // No Twitter package exists in the package manager, so nothing starts and a toast names
        // the app.
        assertEquals("Twitter maybe not installed or disabled", ShadowToast.getTextOfLatestToast());

        Intent rate = click(activity, R.id.ib_sv_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        Intent home = click(activity, R.id.tv_sv_home);
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        // Home reopens the dashboard, clears the activities above it, and closes this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reEditAndExitLeaveTheScreenAndNoUriFinishesAtOnce() throws Exception {
        SaveActivity activity = start(savedJpeg());
        activity.findViewById(R.id.tv_sv_reedit).performClick();
        assertTrue(activity.isFinishing());

        activity = start(savedJpeg());
        activity.findViewById(R.id.ib_sv_back).performClick();
        assertTrue(activity.isFinishing());

        // Only create() runs: with no URI the activity is already finishing.
        activity = Robolectric.buildActivity(SaveActivity.class, new Intent(app, SaveActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }
}
