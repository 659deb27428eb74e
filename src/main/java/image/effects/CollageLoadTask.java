/*
 * Builds a strip of filtered thumbnails from one bitmap on a background task and passes the list
 * to a listener. start and startWithFilters scale the input to a 70dp-high thumbnail, replace
 * whatever task the static current holds, and execute the new one. onPreExecute shows the shared
 * progress dialog, and doInBackground makes entry 0 the unfiltered thumbnail and entry i that
 * thumbnail through filter i. onPostExecute passes the task's own list to the listener, and
 * release recycles and clears that same list, so the listener's bitmaps stay usable only until
 * release is called.
 */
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
   * The one task the static methods manage; each start replaces it and release clears it.
   */
  private static CollageLoadTask current;
  private final Activity activity;
  private final LoadListener callback;
  private final List<Bitmap> bitmaps = new ArrayList();
  private final int count;
  private final Bitmap sourceBitmap;
  private final int mode;
  private final List<EffectTypes.EffectType> filterTypes;

  private CollageLoadTask(LoadListener listener, Bitmap bitmap, int mode, int count)
  {
    this.activity = listener.getActivity();
    this.callback = listener;
    this.filterTypes = null;
    this.sourceBitmap = bitmap;
    this.mode = mode;
    this.count = count;
  }

  private CollageLoadTask(LoadListener listener, Bitmap bitmap, List<EffectTypes.EffectType> filterTypes)
  {
    this.activity = listener.getActivity();
    this.callback = listener;
    this.filterTypes = filterTypes;
    this.sourceBitmap = bitmap;
    this.mode = -1;
    this.count = filterTypes.size();
  }

  /**
   * Index 0 gives a passthrough filter. Mode 1 loads texture index with its blend mode from
   * textureModes; any other mode loads overlay index with blend mode 3, as a png for index 2 and a
   * jpg otherwise. For example, mode 0 with index 5 gives images/overlay/overlay_5.jpg with blend
   * 3, and mode 1 with index 2 gives images/texture/texture_2.jpg, because the texture branch
   * replaces the png path.
   */
  public static GPUImageFilter createFilter(Context context, int mode, int index)
  {
    if (index == 0)
      return new GPUImageFilter();
    String pathFormat = "images/overlay/overlay_%d.jpg";
    if (index == 2)
      pathFormat = "images/overlay/overlay_%d.png";
    int blendMode = 3;
    if (mode == 1)
    {
      blendMode = EffectTypes.textureModes[index];
      pathFormat = "images/texture/texture_%d.jpg";
    }
    return EffectTypes.createAssetFilter(context, String.format(pathFormat, index), blendMode);
  }

  /**
   * Recycles every bitmap the task produced, including those already passed to the listener, and
   * then drops the task.
   */
  public static void release()
  {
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
        Iterator iterator = current.bitmaps.iterator();
        while (iterator.hasNext())
        {
          Bitmap bitmap = (Bitmap)iterator.next();
          if ((bitmap == null) || (bitmap.isRecycled()))
            continue;
          bitmap.recycle();
        }
        current.bitmaps.clear();
      }
      current = null;
      System.gc();
    }
  }

  public static void start(Bitmap bitmap, int mode, int count, LoadListener listener)
  {
    // An unfinished previous task is cancelled, but unlike release its bitmaps are not recycled
    // here.
    if (current != null)
    {
      if (current.getStatus() != AsyncTask.Status.FINISHED)
        current.cancel(true);
      current = null;
    }
    // A null or recycled input starts nothing and leaves current null.
    if ((bitmap == null) || (bitmap.isRecycled()))
      return;
    // scale to a 70dp-high thumbnail keeping the aspect ratio
    int height = (int)AppHelper.dipToPixels(70.0F);
    // The width keeps the aspect ratio: if the height comes to 140 pixels, a 1200x800 input gives
    // 140 * 1.5 = 210 pixels wide.
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, (int)(height * (bitmap.getWidth() / (1.0F * bitmap.getHeight()))), height, true);
    current = new CollageLoadTask(listener, thumb, mode, count);
    current.execute();
  }

  /**
   * Works like start, but the entries come from filterTypes, whose size sets the entry count and
   * whose index 0 is never rendered because entry 0 is the unfiltered source.
   */
  public static void startWithFilters(Bitmap bitmap, List<EffectTypes.EffectType> filterTypes, LoadListener listener)
  {
    if (current != null)
    {
      if (current.getStatus() != AsyncTask.Status.FINISHED)
        current.cancel(true);
      current = null;
    }
    if ((bitmap == null) || (bitmap.isRecycled()))
      return;
    int height = (int)AppHelper.dipToPixels(70.0F);
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, (int)(height * (bitmap.getWidth() / (1.0F * bitmap.getHeight()))), height, true);
    current = new CollageLoadTask(listener, thumb, filterTypes);
    current.execute();
  }

  protected Boolean doInBackground(Uri[] uris)
  {
    Iterator iterator = this.bitmaps.iterator();
    while (iterator.hasNext())
    {
      Bitmap bitmap = (Bitmap)iterator.next();
      if ((bitmap == null) || (bitmap.isRecycled()))
        continue;
      bitmap.recycle();
    }
    this.bitmaps.clear();
    System.gc();
    // false still reaches onPostExecute, which does not check it and passes the list holding no
    // entries.
    if ((this.sourceBitmap == null) || (this.sourceBitmap.isRecycled()))
      return false;
    // the unfiltered source is the first entry
    this.bitmaps.add(this.sourceBitmap);
    GPUImageFilter firstFilter;
    if (this.filterTypes != null)
      firstFilter = EffectTypes.createFilter(this.activity, this.filterTypes.get(1));
    else
      firstFilter = createFilter(this.activity, this.mode, 1);
    // One renderer and one offscreen buffer at source size serve every entry; only the filter
    // changes per index.
    GPUImageRenderer renderer = new GPUImageRenderer(firstFilter);
    renderer.setImageBitmap(this.sourceBitmap, false);
    firstFilter.destroy();
    PixelBuffer pixelBuffer = new PixelBuffer(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
    pixelBuffer.setRenderer(renderer);
    // Position 0 already holds the source. A failing or null filter keeps its place with the
    // unfiltered source, so position i stays filter i.
    for (int i = 1; i < this.count; i++)
    {
      Bitmap thumb = this.sourceBitmap;
      try
      {
        GPUImageFilter filter;
        if (this.filterTypes != null)
          filter = EffectTypes.createFilter(this.activity, this.filterTypes.get(i));
        else
          filter = createFilter(this.activity, this.mode, i);
        if (filter != null)
        {
          renderer.setFilter(filter);
          thumb = pixelBuffer.getBitmap();
          filter.destroy();
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      // release() recycles and clears the list on the UI thread once the task is cancelled.
      synchronized (this.bitmaps)
      {
        if (isCancelled())
          break;
        this.bitmaps.add(thumb);
      }
    }
    renderer.deleteImage();
    pixelBuffer.destroy();
    return true;
  }

  /**
   * Runs only for a task that was not cancelled, and the listener receives the task's live list.
   */
  protected void onPostExecute(Boolean result)
  {
    super.onPostExecute(result);
    ProgressHelper.dismiss();
    if (this.callback != null)
      this.callback.onLoaded(this.bitmaps);
  }

  protected void onProgressUpdate(Integer[] values)
  {
    super.onProgressUpdate(values);
  }

  protected void onPreExecute()
  {
    ProgressHelper.show(this.activity);
    super.onPreExecute();
  }
}
