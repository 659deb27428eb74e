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

  FilterRunnable(FilterJob paramFilterJob)
  {
    this.job = paramFilterJob;
  }

  public void run()
  {
    try
    {
      // Starts as the source, so a null or NORMAL type, a null source or API below 11 hands back
      // the original bitmap.
      this.job.result = this.job.source;
      Bitmap localBitmap;
      if ((this.job.filterType != null) && (this.job.filterType != EffectTypes.EffectType.NORMAL))
      {
        if ((this.job.source != null) && (Build.VERSION.SDK_INT >= 11))
        {
          this.job.filter = EffectTypes.createFilter(this.job.context, this.job.filterType);
          GPUImageRenderer localRenderer2 = new GPUImageRenderer(this.job.filter);
          localRenderer2.setImageBitmap(this.job.source, false);
          PixelBuffer localPixelBuffer2 = new PixelBuffer(this.job.source.getWidth(), this.job.source.getHeight());
          localPixelBuffer2.setRenderer(localRenderer2);
          localBitmap = localPixelBuffer2.getBitmap();
          localRenderer2.deleteImage();
          localPixelBuffer2.destroy();
          // Never recycles the caller's source or the bitmap just rendered.
          if ((this.job.result != this.job.source) && (this.job.result != localBitmap))
            this.job.result.recycle();
          this.job.result = localBitmap;
        }
      }
      else if ((this.job.params != null) && ((this.job.params instanceof ColorParam)) && (Build.VERSION.SDK_INT >= 11))
      {
        // Vignette centre in normalized coordinates, i.e. the middle of the image.
        PointF localPointF = new PointF();
        localPointF.x = 0.5F;
        localPointF.y = 0.5F;
        int i = ((ColorParam)this.job.params).getColor();
        float[] arrayOfFloat = new float[3];
        arrayOfFloat[0] = 0.0F;
        arrayOfFloat[1] = 0.0F;
        arrayOfFloat[2] = 0.0F;
        GPUImageVignetteFilter localVignetteFilter = new GPUImageVignetteFilter(localPointF, arrayOfFloat, 0.3F, 0.75F);
        // vignette colour taken from the RGB channels of the packed colour
        float[] arrayOfFloat2 = new float[3];
        // The shader takes channels from 0 to 1 and alpha is ignored; 0xFF336699 gives 0.2, 0.4, 0.6.
        arrayOfFloat2[0] = (0xFF & i >> 16) / 255.0F;
        arrayOfFloat2[1] = (i >> 8 & 0xFF) / 255.0F;
        arrayOfFloat2[2] = ((i >> 0) & 0xFF) / 255.0F;
        localVignetteFilter.setVignetteColor(arrayOfFloat2);
        GPUImageRenderer localRenderer1 = new GPUImageRenderer(localVignetteFilter);
        localRenderer1.setImageBitmap(this.job.source, false);
        PixelBuffer localPixelBuffer1 = new PixelBuffer(this.job.source.getWidth(), this.job.source.getHeight());
        localPixelBuffer1.setRenderer(localRenderer1);
        localBitmap = localPixelBuffer1.getBitmap();
        localRenderer1.deleteImage();
        localPixelBuffer1.destroy();
        if ((this.job.result != this.job.source) && (this.job.result != localBitmap))
          this.job.result.recycle();
        this.job.result = localBitmap;
      }
      // Delivered on the Looper thread that built the FilterJob, through its Handler.
      this.job.handler.post(new ResultRunnable(this));
    }
    catch (Exception localException)
    {
      // On failure the listener gets the unfiltered source, on the handler's thread as a result
      // does.
      this.job.result = this.job.source;
      this.job.handler.post(new ResultRunnable(this));
    }
  }
}
