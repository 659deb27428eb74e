/*
 * Mirrors every edit of the fragment's text field into owner.stickerTextView by replacing the
 * sticker's whole text after the change lands. Only afterTextChanged does any work.
 */
package app.textsticker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows what is typed in the sticker fragment's hidden field on its preview sticker at once.
 */
class StickerTextWatcher implements TextWatcher {
    final TextStickerFragment owner;

    StickerTextWatcher(TextStickerFragment fragment) {
        owner = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The full text is copied as a String each time, so pastes and deletions show the same way
        // as typing.
        owner.stickerTextView.setText(s.toString());
    }
}
