/*
 * Renders a FilterJob off the calling thread and posts the outcome back through the job's handler.
 * An effect type other than NORMAL renders the source through that effect's GPU filter. Otherwise
 * a ColorParam in params renders a coloured vignette, and anything else leaves result as the
 * source. Both rendering branches read the source into an offscreen buffer of the same size and
 * store the captured bitmap in the job. Both the normal path and the exception path end by posting
 * a ResultRunnable.
 */
package image.effects;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;

import app.effects.EffectTypes;
import editor.core.background.ColorParam;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

class FilterRunnable
  implements Runnable
{
  final FilterJob job;

  FilterRunnable(FilterJob job)
  {
    this.job = job;
  }

  public void run()
  {
    try
    {
      // This is the default result, so a skipped branch or a null source delivers the input
      // unchanged.
      this.job.result = this.job.source;
      Bitmap filtered;
      if ((this.job.filterType != null) && (this.job.filterType != EffectTypes.EffectType.NORMAL))
      {
        // Rendering needs API 11 or later; below it the source is delivered as it is.
        if ((this.job.source != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
        {
          this.job.filter = EffectTypes.createFilter(this.job.context, this.job.filterType);
          GPUImageRenderer renderer = new GPUImageRenderer(this.job.filter);
          renderer.setImageBitmap(this.job.source, false);
          PixelBuffer pixelBuffer = new PixelBuffer(this.job.source.getWidth(), this.job.source.getHeight());
          pixelBuffer.setRenderer(renderer);
          filtered = pixelBuffer.getBitmap();
          renderer.deleteImage();
          pixelBuffer.destroy();
          if ((this.job.result != this.job.source) && (this.job.result != filtered))
            this.job.result.recycle();
          this.job.result = filtered;
        }
      }
      else if ((this.job.params != null) && ((this.job.params instanceof ColorParam)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
      {
        PointF center = new PointF();
        center.x = 0.5F;
        center.y = 0.5F;
        int color = ((ColorParam)this.job.params).getColor();
        float[] initialColor = new float[3];
        initialColor[0] = 0.0F;
        initialColor[1] = 0.0F;
        initialColor[2] = 0.0F;
        // Centred at (0.5, 0.5) with start 0.3 and end 0.75; the black initial colour is replaced
        // below.
        GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(center, initialColor, 0.3F, 0.75F);
        // vignette colour taken from the RGB channels of the packed colour
        float[] vignetteColor = new float[3];
        // The shader takes channels from 0 to 1 and alpha is ignored; 0xFF336699 gives 0.2, 0.4, 0.6.
        vignetteColor[0] = (0xFF & color >> 16) / 255.0F;
        vignetteColor[1] = (color >> 8 & 0xFF) / 255.0F;
        vignetteColor[2] = ((color >> 0) & 0xFF) / 255.0F;
        vignetteFilter.setVignetteColor(vignetteColor);
        GPUImageRenderer vignetteRenderer = new GPUImageRenderer(vignetteFilter);
        // There is no null check on the source in this branch, so a null source throws here and
        // the catch delivers that null source.
        vignetteRenderer.setImageBitmap(this.job.source, false);
        PixelBuffer vignetteBuffer = new PixelBuffer(this.job.source.getWidth(), this.job.source.getHeight());
        vignetteBuffer.setRenderer(vignetteRenderer);
        filtered = vignetteBuffer.getBitmap();
        vignetteRenderer.deleteImage();
        vignetteBuffer.destroy();
        if ((this.job.result != this.job.source) && (this.job.result != filtered))
          this.job.result.recycle();
        this.job.result = filtered;
      }
      // The result is posted rather than delivered directly, so the listener runs on the handler's
      // thread.
      this.job.handler.post(new ResultRunnable(this));
    }
    catch (Exception exception)
    {
      // On failure the listener gets the unfiltered source, on the handler's thread as a result
      // does.
      this.job.result = this.job.source;
      this.job.handler.post(new ResultRunnable(this));
    }
  }
}
