/*
 * Builds colour filters that rotate hue. createHueFilter starts from an identity ColorMatrix, and
 * applyHueRotation post-concatenates a rotation built from the luminance weights 0.213, 0.715 and
 * 0.072.
 */
package image.effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueFilter
{
  /**
   * Limits value to [-limit, limit]; for example, clamp(200, 180) gives 180.
   */
  protected static float clamp(float value, float limit)
  {
    return Math.min(limit, Math.max(-limit, value));
  }

  public static ColorFilter createHueFilter(float degrees)
  {
    ColorMatrix colorMatrix = new ColorMatrix();
    applyHueRotation(colorMatrix, degrees);
    return new ColorMatrixColorFilter(colorMatrix);
  }

  // Rotates the hue by the given angle in degrees, clamped to [-180, 180].
  public static void applyHueRotation(ColorMatrix colorMatrix, float degrees)
  {
    // Degrees become radians: 90 becomes pi/2, and anything past 180 stops at pi.
    float angle = clamp(degrees, 180.0F) / 180.0F * (float)Math.PI;
    // A zero angle leaves the matrix untouched, since at cos 1 and sin 0 the rotation would be the
    // identity.
    if (angle != 0.0F)
    {
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      // Row-major colour matrix. Each colour row sums to 1 at any angle, so greys pass unchanged,
      // and the alpha row passes alpha through.
      float rotation[] = new float[25];
      rotation[0] = (0.787F * cos + 0.213F + -0.213F * sin);
      rotation[1] = (-0.715F * cos + 0.715F + -0.715F * sin);
      rotation[2] = (-0.072F * cos + 0.072F + sin * 0.928F);
      rotation[3] = 0.0F;
      rotation[4] = 0.0F;
      rotation[5] = (-0.213F * cos + 0.213F + 0.143F * sin);
      rotation[6] = (0.28500003F * cos + 0.715F + 0.14F * sin);
      rotation[7] = (-0.072F * cos + 0.072F + -0.283F * sin);
      rotation[8] = 0.0F;
      rotation[9] = 0.0F;
      rotation[10] = (-0.213F * cos + 0.213F + -0.787F * sin);
      rotation[11] = (-0.715F * cos + 0.715F + 0.715F * sin);
      rotation[12] = (0.928F * cos + 0.072F + 0.072F * sin);
      rotation[13] = 0.0F;
      rotation[14] = 0.0F;
      rotation[15] = 0.0F;
      rotation[16] = 0.0F;
      rotation[17] = 0.0F;
      rotation[18] = 1.0F;
      rotation[19] = 0.0F;
      rotation[20] = 0.0F;
      rotation[21] = 0.0F;
      rotation[22] = 0.0F;
      rotation[23] = 0.0F;
      rotation[24] = 1.0F;
      // Post-concatenation applies the rotation after whatever the matrix already holds.
      colorMatrix.postConcat(new ColorMatrix(rotation));
    }
  }
}
