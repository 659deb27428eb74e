package image.effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import b.image.api.LoadListener;
import app.effects.EffectTypes;
import app.ads.AppHelper;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

public class CollageLoadTask extends AsyncTask<Uri, Integer, Boolean>
{
  /**
   * Only one task is tracked; starting another cancels and forgets the previous one.
   */
  private static CollageLoadTask current;
  private final Activity activity;
  private final LoadListener callback;
  private final List<Bitmap> bitmaps = new ArrayList();
  private final int count;
  private final Bitmap sourceBitmap;
  private final int mode;
  private final List<EffectTypes.EffectType> filterTypes;

  private CollageLoadTask(LoadListener paramLoadListener, Bitmap paramBitmap, int paramInt1, int paramInt2)
  {
    this.activity = paramLoadListener.getActivity();
    this.callback = paramLoadListener;
    this.filterTypes = null;
    this.sourceBitmap = paramBitmap;
    this.mode = paramInt1;
    this.count = paramInt2;
  }

  private CollageLoadTask(LoadListener paramLoadListener, Bitmap paramBitmap, List<EffectTypes.EffectType> paramList)
  {
    this.activity = paramLoadListener.getActivity();
    this.callback = paramLoadListener;
    this.filterTypes = paramList;
    this.sourceBitmap = paramBitmap;
    // Mode -1 marks the filter-list form; count equals the list size.
    this.mode = -1;
    this.count = paramList.size();
  }

  /**
   * Index 0 gives a pass-through filter. Otherwise index 4 in mode 0 loads
   * "images/overlay/overlay_4.jpg" with blend value 3. Mode 1 reads textureModes[index], so that
   * array needs an entry per index.
   */
  public static GPUImageFilter createFilter(Context paramContext, int paramMode, int paramInt)
  {
    if (paramInt == 0)
      return new GPUImageFilter();
    String str = "images/overlay/overlay_%d.jpg";
    if (paramInt == 2)
      str = "images/overlay/overlay_%d.png";
    int i = 3;
    if (paramMode == 1)
    {
      i = EffectTypes.textureModes[paramInt];
      str = "images/texture/texture_%d.jpg";
    }
    return EffectTypes.createAssetFilter(paramContext, String.format(str, new Object[] { Integer.valueOf(paramInt) }), i);
  }

  public static void release()
  {
    // Recycles every produced bitmap, including the scaled source at position 0.
    if (current != null)
    {
      if (current.getStatus() != AsyncTask.Status.FINISHED)
      {
        current.cancel(true);
        // A cancelled task never reaches onPostExecute, which would close its dialog.
        ProgressHelper.dismiss();
      }
      // The worker adds to the list only while holding it and not cancelled.
      synchronized (current.bitmaps)
      {
        Iterator localIterator = current.bitmaps.iterator();
        while (localIterator.hasNext())
        {
          Bitmap localBitmap = (Bitmap)localIterator.next();
          if ((localBitmap == null) || (localBitmap.isRecycled()))
            continue;
          localBitmap.recycle();
        }
        current.bitmaps.clear();
      }
      current = null;
      System.gc();
    }
  }

  public static void start(Bitmap paramBitmap, int paramInt1, int paramInt2, LoadListener paramLoadListener)
  {
    if (current != null)
    {
      // Here the old task is only dropped; release() is what recycles its bitmaps.
      if (current.getStatus() != AsyncTask.Status.FINISHED)
        current.cancel(true);
      current = null;
    }
    // A null or recycled input starts nothing and never calls the listener.
    if ((paramBitmap == null) || (paramBitmap.isRecycled()))
      return;
    // scale to a 70dp-high thumbnail keeping the aspect ratio
    int i = (int)AppHelper.dipToPixels(70.0F);
    // With density 2, 70dp is 140 px high, so a 400x300 source becomes 186x140.
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, (int)(i * (paramBitmap.getWidth() / (1.0F * paramBitmap.getHeight()))), i, true);
    current = new CollageLoadTask(paramLoadListener, localBitmap, paramInt1, paramInt2);
    // No URIs are passed; the task works entirely from its fields.
    Uri[] arrayOfUri = new Uri[0];
    current.execute(arrayOfUri);
  }

  public static void startWithFilters(Bitmap paramBitmap, List<EffectTypes.EffectType> paramList, LoadListener paramLoadListener)
  {
    if (current != null)
    {
      if (current.getStatus() != AsyncTask.Status.FINISHED)
        current.cancel(true);
      current = null;
    }
    if ((paramBitmap == null) || (paramBitmap.isRecycled()))
      return;
    int i = (int)AppHelper.dipToPixels(70.0F);
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, (int)(i * (paramBitmap.getWidth() / (1.0F * paramBitmap.getHeight()))), i, true);
    current = new CollageLoadTask(paramLoadListener, localBitmap, paramList);
    Uri[] arrayOfUri = new Uri[0];
    current.execute(arrayOfUri);
  }

  protected Boolean doInBackground(Uri[] paramArrayOfUri)
  {
    Iterator localIterator = this.bitmaps.iterator();
    while (localIterator.hasNext())
    {
      Bitmap localBitmap = (Bitmap)localIterator.next();
      if ((localBitmap == null) || (localBitmap.isRecycled()))
        continue;
      localBitmap.recycle();
    }
    this.bitmaps.clear();
    System.gc();
    if ((this.sourceBitmap == null) || (this.sourceBitmap.isRecycled()))
      return Boolean.valueOf(false);
    // the unfiltered source is the first entry
    this.bitmaps.add(this.sourceBitmap);
    GPUImageFilter localFilter;
    // In filter-list mode the list needs at least two entries, or get(1) throws.
    if (this.filterTypes != null)
      localFilter = EffectTypes.createFilter(this.activity, (EffectTypes.EffectType)this.filterTypes.get(1));
    else
      localFilter = createFilter(this.activity, this.mode, 1);
    GPUImageRenderer localRenderer = new GPUImageRenderer(localFilter);
    localRenderer.setImageBitmap(this.sourceBitmap, false);
    localFilter.destroy();
    PixelBuffer localPixelBuffer = new PixelBuffer(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
    localPixelBuffer.setRenderer(localRenderer);
    // Position 0 already holds the source. A failing or null filter keeps its place with the
    // unfiltered source, so position i stays filter i.
    for (int i = 1; i < this.count; i++)
    {
      Bitmap localThumb = this.sourceBitmap;
      try
      {
        GPUImageFilter localFilter2;
        if (this.filterTypes != null)
          localFilter2 = EffectTypes.createFilter(this.activity, (EffectTypes.EffectType)this.filterTypes.get(i));
        else
          localFilter2 = createFilter(this.activity, this.mode, i);
        if (localFilter2 != null)
        {
          localRenderer.setFilter(localFilter2);
          localThumb = localPixelBuffer.getBitmap();
          localFilter2.destroy();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // release() recycles and clears the list on the UI thread once the task is cancelled.
      synchronized (this.bitmaps)
      {
        if (isCancelled())
          break;
        this.bitmaps.add(localThumb);
      }
    }
    localRenderer.deleteImage();
    localPixelBuffer.destroy();
    return Boolean.valueOf(true);
  }

  protected void onPostExecute(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    ProgressHelper.dismiss();
    // Also called when the source was unusable; the list is then empty.
    if (this.callback != null)
      this.callback.onLoaded(this.bitmaps);
  }

  protected void onProgressUpdate(Integer[] paramArrayOfInteger)
  {
    super.onProgressUpdate(paramArrayOfInteger);
  }

  protected void onPreExecute()
  {
    // Shown on the UI thread before the work starts; onPostExecute dismisses it.
    ProgressHelper.show(this.activity);
    super.onPreExecute();
  }
}
