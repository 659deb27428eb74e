/*
 * Holds the inputs of one filter run and starts it on a new thread: apply sets context, source,
 * effect type and listener, and execute hands the job to a FilterRunnable, which writes result and
 * posts a ResultRunnable through handler.
 */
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
   * Bound to the thread that creates the job, which needs a Looper; results are delivered on that
   * thread.
   */
  final Handler handler = new Handler();

  public static void apply(Context context, Bitmap bitmap, EffectTypes.EffectType effectType, FilterListener listener)
  {
    FilterJob job = new FilterJob();
    job.setParams(context, bitmap, effectType, listener);
    job.execute();
  }

  public void execute()
  {
    new Thread(new FilterRunnable(this)).start();
  }

  public void setParams(Context context, Bitmap bitmap, EffectTypes.EffectType effectType, FilterListener listener)
  {
    this.context = context;
    this.source = bitmap;
    this.listener = listener;
    this.filterType = effectType;
  }
}
