/*
 * Lets a save reach an activity through getActivity, then report a saved Uri or a failure.
 */
package app.editor.listeners;

import android.app.Activity;
import android.net.Uri;

/**
 * Told on the UI thread how a save ended.
 */
public interface SaveListener {
    Activity getActivity();

    void onSaved(Uri uri);

    void onError();
}
