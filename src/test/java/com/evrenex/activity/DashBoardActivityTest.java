/*
 * Drives the launcher dashboard as a person would. launch resolves the launcher activity from the
 * manifest. answerDexter plays out the storage permission prompt that the first entry raises.
 * click presses a button, runs the main looper and returns the next intent the application
 * started. The tests check the intent and extras each entry starts, that a picked photo is passed
 * on to the effects editor, that a denial only shows a toast, and that leaving goes through a
 * confirmation dialog. The permission must be answered before any entry's intent can be read.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * Both storage permissions, in the order the result array in answerDexter answers them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity the manifest names, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the component name, so the test follows whatever activity the
        // manifest marks as launcher. The cast is unchecked because Class.forName returns
        // Class<?>.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Answers the permission request Dexter sent to its own activity, as the person would. */
    private void answerDexter(boolean grant) {
        // Dexter starts DexterActivity instead of prompting directly, so its request arrives as a
        // started activity and has to be taken off the queue before any other intent is read.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // Drops the system prompt DexterActivity asked for; the answer is given below.
        shadowOf(app).clearNextStartedActivities();
        int result = PackageManager.PERMISSION_DENIED;
        if (grant) {
            // Granting in the shadow as well keeps later permission checks in line with the result
            // reported below. A denial leaves the shadow's permissions as they were.
            shadowOf(app).grantPermissions(STORAGE);
            result = PackageManager.PERMISSION_GRANTED;
        }
        // Both entries carry the same result, so the outcome is either all granted or all denied.
        // The idle afterwards lets the callback and the dashboard's reaction run on the main
        // looper.
        dexter.onRequestPermissionsResult(42, STORAGE, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dashboardStartsEachEntryAsksOnceAndExitsThroughItsDialog() throws Exception {
        assertTrue(app instanceof PEApplication);
        Activity dashboard = launch();
        assertTrue(dashboard instanceof DashBoardActivity);
        for (int id : new int[]{R.id.btn_db_collage, R.id.btn_db_square, R.id.btn_db_effect, R.id.btn_db_privacy}) {
            assertEquals(View.VISIBLE, dashboard.findViewById(id).getVisibility());
        }

        // The first entry asks for the storage permissions; once granted, the stored mode resumes.
        dashboard.findViewById(R.id.btn_db_collage).performClick();
        answerDexter(true);
        // The picker intent is read directly here because it appears only after answerDexter has
        // consumed DexterActivity's request.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(AppHelper.modeSingle, picker.getIntExtra(AppHelper.typeExtra, 0));

        // No second prompt: the permission is already granted, so the square entry's intent
        // follows the click at once.
        picker = click(dashboard, R.id.btn_db_square);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(AppHelper.modeMulti, picker.getIntExtra(AppHelper.typeExtra, 0));

        // The third entry picks one photo and sends it to the effects editor.
        Intent pick = click(dashboard, R.id.btn_db_effect);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Feeds the picked photo back as if the gallery had returned it. The dashboard must pass
        // the same URI on as the data of the editor intent.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent effect = shadowOf(app).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals(photo, effect.getData());

        Intent privacy = click(dashboard, R.id.btn_db_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertNotNull(privacy.getData());

        // Back asks first: Cancel keeps the dashboard, the positive button leaves.
        dashboard.onBackPressed();
        // getLatestDialog gives the most recent dialog, which is why it is read again after the
        // second back press instead of reusing the dismissed one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog and leaves the activity running.
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodTellsThePersonAndStartsNothing() throws Exception {
        Activity dashboard = launch();
        dashboard.findViewById(R.id.btn_db_square).performClick();
        // The square entry runs on a fresh launch, so this is the first request and the prompt
        // does appear.
        answerDexter(false);
        assertEquals(app.getString(R.string.db_permission_denied), ShadowToast.getTextOfLatestToast());
        // Null shows that no picker or other activity followed the denial, since answerDexter has
        // already taken DexterActivity's intent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelledPickOpensNoEditor() throws Exception {
        // The permission is granted before launch, so the effect entry's pick intent comes
        // straight from the click with no DexterActivity in between.
        shadowOf(app).grantPermissions(STORAGE);
        Activity dashboard = launch();
        Intent pick = click(dashboard, R.id.btn_db_effect);
        // A cancelled result with no data must not reach the editor.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
