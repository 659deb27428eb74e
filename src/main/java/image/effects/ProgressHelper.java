/*
 * Keeps one shared progress dialog that the user cannot cancel. show dismisses any dialog still
 * showing, then builds and shows a new one with a transparent background for the given activity.
 * dismiss hides the dialog only if it is showing. Callers show it before work starts and dismiss
 * it when the work ends.
 */
package image.effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;

import com.evrenex.photocollagemaker.R;

public class ProgressHelper
{
  private static Dialog progressDialog;

  @SuppressLint({"NewApi"})
  public static Dialog show(Activity activity)
  {
    Window window;
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.dismiss();
    progressDialog = new Dialog(activity);
    window = progressDialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The dim amount is set only from API 14 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      window.setDimAmount(0.2F);
    progressDialog.setContentView(R.layout.layout_pd);
    progressDialog.setCancelable(false);
    progressDialog.show();
    return progressDialog;
  }

  public static void dismiss()
  {
    if ((progressDialog != null) && (progressDialog.isShowing()))
    {
      progressDialog.dismiss();
      return;
    }
  }
}
