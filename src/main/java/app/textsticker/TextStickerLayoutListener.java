/*
 * Measures the soft keyboard from the window's visible frame on each global layout pass. Once it
 * finds a gap wider than 100 pixels, it sets the menu panel's height to that gap plus the status
 * bar height. After that, menuHeight stays non-zero, so later passes do nothing.
 */
package app.textsticker;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

/**
 * Attached to the text editor's root view. The first time the soft keyboard is seen it gives the
 * menu panel the keyboard's height, so the font and colour panels take the keyboard's place.
 */
class TextStickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextStickerFragment2 owner;
    // 0 until the keyboard has been measured for this inflated view.
    private int menuHeight = 0;

    TextStickerLayoutListener(TextStickerFragment2 fragment) {
        owner = fragment;
    }

    public void onGlobalLayout() {
        // getActivity is null while the fragment is detached; in that case nothing is measured and
        // the next layout pass tries again.
        if (owner.getActivity() != null && menuHeight == 0) {
            View decorView = owner.getActivity().getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // This is the root view's height less the action bar size, which is the space the
            // visible frame would fill with no keyboard open.
            int height = decorView.getRootView().getHeight() - owner.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
            // For example, a root of 1920 and an action bar of 112 give 1808; a visible frame 1000
            // tall then leaves 808, which is taken as the keyboard.
            int keyboardHeight = height - (rect.bottom - rect.top);
            // Gaps of 100 pixels or less are bars, not a keyboard.
            if (keyboardHeight > 100) {
                // Assigning menuHeight here is what stops later layout passes from measuring
                // again.
                menuHeight = keyboardHeight + AppHelper.statusBarHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.menuContentView.getLayoutParams();
                layoutParams.height = menuHeight;
                owner.menuContentView.setLayoutParams(layoutParams);
            }
        }
    }
}
