package image.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import image.core.listeners.FilterListener;
import editor.core.api.FilterParam;
import app.effects.EffectTypes;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterJob
{
  Context context;
  GPUImageFilter filter;
  FilterListener listener;
  Bitmap source;
  FilterParam params;
  EffectTypes.EffectType filterType;
  Bitmap result = null;
  /**
   * new Handler() binds to the constructing thread's Looper. A FilterJob must be created on a
   * thread that has one, normally the UI thread.
   */
  final Handler handler = new Handler();

  /**
   * Returns at once; the result arrives later through the listener.
   */
  public static void apply(Context paramContext, Bitmap paramBitmap, EffectTypes.EffectType paramEffectType, FilterListener paramFilterListener)
  {
    FilterJob localFilterJob = new FilterJob();
    localFilterJob.setParams(paramContext, paramBitmap, paramEffectType, paramFilterListener);
    localFilterJob.execute();
  }

  /**
   * Every call starts a fresh thread over the same fields.
   */
  public void execute()
  {
    new Thread(new FilterRunnable(this)).start();
  }

  public void setParams(Context paramContext, Bitmap paramBitmap, EffectTypes.EffectType paramEffectType, FilterListener paramFilterListener)
  {
    this.context = paramContext;
    this.source = paramBitmap;
    this.listener = paramFilterListener;
    this.filterType = paramEffectType;
  }
}
