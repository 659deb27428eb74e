package image.effects;

import android.app.Activity;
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

  SaveRunnable(ViewSnapshotSaver paramViewSnapshotSaver, SaveListener paramSaveListener, Bitmap paramBitmap)
  {
    this.owner = paramViewSnapshotSaver;
    this.callback = paramSaveListener;
    this.bitmap = paramBitmap;
  }

  /**
   * Saving runs on this worker thread. The outcome is posted to the UI thread, so SaveListener
   * callbacks always run there.
   */
  public void run()
  {
    Uri localUri = ImageProcessor.getInstance().saveBitmap(this.callback.getActivity(), this.bitmap, true);
    Activity localActivity = this.callback.getActivity();
    UriDeliveryRunnable localUriDeliveryRunnable = new UriDeliveryRunnable(this, localUri, this.callback);
    localActivity.runOnUiThread(localUriDeliveryRunnable);
  }
}
