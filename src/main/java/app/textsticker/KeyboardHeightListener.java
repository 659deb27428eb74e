/*
 * Sizes the fragment's bottom menu panel to the soft keyboard on layout passes of the fragment's
 * root view. On each pass it compares the window's visible frame with the root view's height; if
 * the gap is over 100 pixels, it stores the gap plus the status bar height in the owner's
 * keyboardOffset and gives textMenuContent that height. It does this only while keyboardOffset is
 * zero, so the owner resets that field before registering this listener.
 */
package app.textsticker;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextStickerFragment owner;

    KeyboardHeightListener(TextStickerFragment fragment) {
        owner = fragment;
    }

    // Sizes the menu panel to the soft keyboard height the first time the keyboard is seen.
    public void onGlobalLayout() {
        if (owner.getActivity() != null) {
            View decorView = owner.getActivity().getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = decorView.getRootView().getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the action bar size is taken off the root height, so that
                // bar does not count as keyboard height.
                height -= owner.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
            }
            // Example: a root height of 1920 minus an action bar of 112 gives 1808; a visible
            // frame from 0 to 1000 leaves 808, which passes the check below.
            int keyboardHeight = height - (rect.bottom - rect.top);
            if (owner.keyboardOffset == 0 && keyboardHeight > 100) {
                owner.keyboardOffset = keyboardHeight + AppHelper.statusBarHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.textMenuContent.getLayoutParams();
                layoutParams.height = owner.keyboardOffset;
                Log.e("Height", "" + owner.keyboardOffset + " " + height);
                owner.textMenuContent.setLayoutParams(layoutParams);
            }
        }
    }
}
