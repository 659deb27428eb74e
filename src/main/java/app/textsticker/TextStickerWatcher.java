/*
 * Mirrors every edit of the editor's text field into owner.textSticker by replacing its whole text
 * after the change lands. The before and on callbacks are left empty.
 */
package app.textsticker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows what is typed in the text editor's hidden field on its preview sticker at once.
 */
class TextStickerWatcher implements TextWatcher {
    final TextStickerFragment2 owner;

    TextStickerWatcher(TextStickerFragment2 fragment) {
        owner = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The whole text is copied as a String, so any edit, deletion included, is shown in full.
        owner.textSticker.setText(s.toString());
    }
}
