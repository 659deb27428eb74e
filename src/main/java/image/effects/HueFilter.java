package image.effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueFilter
{
  /**
   * Limits the value to [-limit, limit]; clamp(250, 180) gives 180 and clamp(-300, 180) gives
   * -180.
   */
  protected static float clamp(float paramFloat1, float paramFloat2)
  {
    return Math.min(paramFloat2, Math.max(-paramFloat2, paramFloat1));
  }

  public static ColorFilter createHueFilter(float paramFloat)
  {
    ColorMatrix localColorMatrix = new ColorMatrix();
    applyHueRotation(localColorMatrix, paramFloat);
    return new ColorMatrixColorFilter(localColorMatrix);
  }

  // Rotates the hue by the given angle in degrees, clamped to [-180, 180].
  public static void applyHueRotation(ColorMatrix paramColorMatrix, float paramFloat)
  {
    // Degrees to radians after clamping: 90 becomes about 1.5708.
    float f1 = clamp(paramFloat, 180.0F) / 180.0F * 3.1415927F;
    // A zero angle leaves the matrix untouched.
    if (f1 != 0.0F)
    {
      float f2 = (float)Math.cos(f1);
      float f3 = (float)Math.sin(f1);
      float arrayOfFloat[] = new float[25];
      // Each colour row's cos terms and sin terms each sum to 0, and its constants sum to 1, so
      // greys keep their value at any angle. At angle 0 the rows reduce to the identity, e.g.
      // 0.787 + 0.213 = 1.
      arrayOfFloat[0] = (0.787F * f2 + 0.213F + -0.213F * f3);
      arrayOfFloat[1] = (-0.715F * f2 + 0.715F + -0.715F * f3);
      arrayOfFloat[2] = (-0.072F * f2 + 0.072F + f3 * 0.928F);
      arrayOfFloat[3] = 0.0F;
      arrayOfFloat[4] = 0.0F;
      arrayOfFloat[5] = (-0.213F * f2 + 0.213F + 0.143F * f3);
      arrayOfFloat[6] = (0.28500003F * f2 + 0.715F + 0.14F * f3);
      arrayOfFloat[7] = (-0.072F * f2 + 0.072F + -0.283F * f3);
      arrayOfFloat[8] = 0.0F;
      arrayOfFloat[9] = 0.0F;
      arrayOfFloat[10] = (-0.213F * f2 + 0.213F + -0.787F * f3);
      arrayOfFloat[11] = (-0.715F * f2 + 0.715F + 0.715F * f3);
      arrayOfFloat[12] = (0.928F * f2 + 0.072F + 0.072F * f3);
      arrayOfFloat[13] = 0.0F;
      arrayOfFloat[14] = 0.0F;
      arrayOfFloat[15] = 0.0F;
      arrayOfFloat[16] = 0.0F;
      arrayOfFloat[17] = 0.0F;
      // The alpha row passes alpha through unchanged, and all offset columns are 0.
      arrayOfFloat[18] = 1.0F;
      arrayOfFloat[19] = 0.0F;
      arrayOfFloat[20] = 0.0F;
      arrayOfFloat[21] = 0.0F;
      arrayOfFloat[22] = 0.0F;
      arrayOfFloat[23] = 0.0F;
      arrayOfFloat[24] = 1.0F;
      // postConcat applies the rotation after whatever the matrix already held.
      paramColorMatrix.postConcat(new ColorMatrix(arrayOfFloat));
    }
  }
}
