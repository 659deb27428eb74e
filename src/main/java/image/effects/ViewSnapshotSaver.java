/*
 * Saves an image of the collage. saveAsync shows the progress dialog, takes a bitmap on the
 * calling thread, and starts a SaveRunnable thread to write it. The bitmap is the one given to the
 * constructor if there is one. Otherwise it is a square bitmap from an InstaSizeView, or a
 * drawing-cache copy of the given view or of CollageState.grid's view, scaled to size pixels wide.
 * Only one save runs at a time; a call made while the worker is alive is ignored.
 */
package image.effects;

import android.graphics.Bitmap;
import android.view.View;

import app.editor.listeners.SaveListener;
import app.textsticker.EventTracker;
import app.ads.AppHelper;
import app.ads.CollageState;
import com.evrenex.views.InstaSizeView;
import com.evrenex.views.SquareView;

public class ViewSnapshotSaver
{
  private Bitmap bitmap;
  private int size = AppHelper.screenHeight;
  private final SquareView view;
  private Thread worker;

  public ViewSnapshotSaver()
  {
    this.view = null;
  }

  public ViewSnapshotSaver(Bitmap bitmap)
  {
    this.view = null;
    this.bitmap = bitmap;
  }

  public ViewSnapshotSaver(SquareView view)
  {
    this.view = view;
  }

  private Bitmap captureBitmap()
  {
    if (this.bitmap != null)
      return this.bitmap;
    try
    {
      View target;
      if (this.view != null)
      {
        if ((this.view instanceof InstaSizeView))
          return ((InstaSizeView)this.view).createSquareBitmap(this.size);
        target = this.view.getView();
      }
      else if (CollageState.grid != null)
        target = CollageState.grid.getView();
      else
        target = null;
      if (target == null)
        return null;
      target.setDrawingCacheEnabled(true);
      target.destroyDrawingCache();
      target.buildDrawingCache();
      Bitmap cache = target.getDrawingCache();
      // The height keeps the aspect ratio: with size 1080, a 720x1280 cache gives 1080x1920.
      Bitmap scaled = Bitmap.createScaledBitmap(cache, this.size, (int)(this.size * (cache.getHeight() / (1.0F * cache.getWidth()))), true);
      cache.recycle();
      target.setDrawingCacheEnabled(false);
      return scaled;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }

  public ViewSnapshotSaver setSize(int size)
  {
    this.size = size;
    return this;
  }

  public void saveAsync(SaveListener listener)
  {
    if ((this.worker == null) || (!this.worker.isAlive()))
    {
      EventTracker.trackSave();
      ProgressHelper.show(listener.getActivity());
      Bitmap bitmap = captureBitmap();
      this.worker = new Thread(new SaveRunnable(this, listener, bitmap));
      this.worker.start();
    }
  }
}
