package image.effects;

import android.app.Activity;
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
  /**
   * Used as the output width, with the height derived from aspect ratio. It defaults to the screen
   * height.
   */
  private int size = AppHelper.screenHeight;
  private final SquareView view;
  private Thread worker;

  public ViewSnapshotSaver()
  {
    this.view = null;
  }

  public ViewSnapshotSaver(Bitmap paramBitmap)
  {
    this.view = null;
    this.bitmap = paramBitmap;
  }

  public ViewSnapshotSaver(SquareView paramSquareView)
  {
    this.view = paramSquareView;
  }

  private Bitmap captureBitmap()
  {
    // A bitmap given to the constructor is returned as is, without scaling.
    if (this.bitmap != null)
      return this.bitmap;
    try
    {
      View localView;
      if (this.view != null)
      {
        // InstaSizeView builds its own square bitmap at the requested size.
        if ((this.view instanceof InstaSizeView))
          return ((InstaSizeView)this.view).createSquareBitmap(this.size);
        localView = this.view.getView();
      }
      else if (CollageState.grid != null)
        localView = CollageState.grid.getView();
      else
        localView = null;
      if (localView == null)
        return null;
      localView.setDrawingCacheEnabled(true);
      // Destroying before building forces a cache of the view's current content.
      localView.destroyDrawingCache();
      localView.buildDrawingCache();
      Bitmap localBitmap1 = localView.getDrawingCache();
      // Width becomes size and height keeps the aspect ratio: size 1080 with a 600x800 cache gives
      // 1080x1440.
      Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, this.size, (int)(this.size * (localBitmap1.getHeight() / (1.0F * localBitmap1.getWidth()))), true);
      localBitmap1.recycle();
      localView.setDrawingCacheEnabled(false);
      return localBitmap2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  public ViewSnapshotSaver setSize(int paramInt)
  {
    this.size = paramInt;
    return this;
  }

  public void saveAsync(SaveListener paramSaveListener)
  {
    // A call made while an earlier save thread is alive is ignored: no dialog and no callback.
    if ((this.worker == null) || (!this.worker.isAlive()))
    {
      EventTracker.trackSave();
      Activity localActivity = paramSaveListener.getActivity();
      ProgressHelper.show(localActivity);
      // Captured on the calling thread before the worker starts, since it reads the view's drawing
      // cache.
      Bitmap localBitmap = captureBitmap();
      this.worker = new Thread(new SaveRunnable(this, paramSaveListener, localBitmap));
      this.worker.start();
    }
  }
}
