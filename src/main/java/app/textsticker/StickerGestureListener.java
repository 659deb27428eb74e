package app.textsticker;

import android.content.Context;
import android.view.MotionEvent;

import com.evrenex.activity.EditorBaseActivity;

class StickerGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    private final StickerTextView stickerView;
    private final Context context;

    StickerGestureListener(StickerTextView stickerView, Context context) {
        this.stickerView = stickerView;
        this.context = context;
    }

    public boolean onDoubleTap(MotionEvent event) {
        // Marks this sticker for editing. The text fragment copies its style and replaces it on
        // apply. openTextEditor is called only inside EditorBaseActivity.
        EventTracker.selectedSticker = this.stickerView;
        if (this.context instanceof EditorBaseActivity) {
            ((EditorBaseActivity) this.context).openTextEditor();
        }

        return super.onDoubleTap(event);
    }
}
