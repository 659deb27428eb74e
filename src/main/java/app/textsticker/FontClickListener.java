/*
 * All font buttons share one listener. Each button's tag must be an Integer, which goes to the
 * preview sticker's setFont and loads that font at once.
 */
package app.textsticker;

import android.view.View;

/**
 * A font button's tag is its index in EventTracker.fontNames; a tap sets that font on the preview.
 */
class FontClickListener implements View.OnClickListener {
    final TextStickerFragment2 owner;

    FontClickListener(TextStickerFragment2 fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.textSticker.setFont((Integer) view.getTag());
    }
}
