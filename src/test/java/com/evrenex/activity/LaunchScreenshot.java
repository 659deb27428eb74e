/*
 * Opens the activity that the manifest's launch intent names, makes its window visible, runs
 * pending main-thread work, and draws the decor view into an ARGB bitmap, which is written out as
 * a PNG.
 */
package com.evrenex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: draws the screen the launcher opens into a PNG, so that the app can be looked at
 * without a device. Run it with mvn -B test -Dtest=LaunchScreenshot [-Dscreenshot=out.png].
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenshot {

    @Test
    @SuppressWarnings("unchecked")
    public void drawLauncherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is known only by name at run time, hence the unchecked cast.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window so that the decor view gets a real size; a zero width
        // would make createBitmap throw.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));

        File out = new File(System.getProperty("screenshot", "target/launch.png"));
        // A bare file name has no parent directory, so mkdirs runs only when a directory is named.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
