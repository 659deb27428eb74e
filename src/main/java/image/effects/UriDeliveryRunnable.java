/*
 * On the UI thread, closes the progress dialog that saveAsync opened and reports the save: onSaved
 * for a non-null Uri, onError for null.
 */
package image.effects;

import android.net.Uri;

import app.editor.listeners.SaveListener;

class UriDeliveryRunnable
  implements Runnable
{
  final SaveListener callback;
  final Uri uri;
  final SaveRunnable owner;

  UriDeliveryRunnable(SaveRunnable owner, Uri uri, SaveListener callback)
  {
    this.owner = owner;
    this.uri = uri;
    this.callback = callback;
  }

  public void run()
  {
    ProgressHelper.dismiss();
    if (this.uri != null)
    {
      this.callback.onSaved(this.uri);
      return;
    }
    this.callback.onError();
  }
}
