/*
 * Saves the captured bitmap on the worker thread through ImageProcessor, then passes the returned
 * Uri, which may be null, to a UriDeliveryRunnable on the activity's UI thread.
 */
package image.effects;

import android.graphics.Bitmap;
import android.net.Uri;

import app.editor.listeners.SaveListener;
import app.ads.ImageProcessor;

class SaveRunnable
  implements Runnable
{
  final Bitmap bitmap;
  final SaveListener callback;
  final ViewSnapshotSaver owner;

  SaveRunnable(ViewSnapshotSaver owner, SaveListener callback, Bitmap bitmap)
  {
    this.owner = owner;
    this.callback = callback;
    this.bitmap = bitmap;
  }

  public void run()
  {
    Uri uri = ImageProcessor.getInstance().saveBitmap(this.callback.getActivity(), this.bitmap, true);
    this.callback.getActivity().runOnUiThread(new UriDeliveryRunnable(this, uri, this.callback));
  }
}
