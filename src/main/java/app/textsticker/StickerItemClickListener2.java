/*
 * Turns a tap in a sticker grid into a new StickerTextView. The view is added straight to the
 * shared EventTracker.stickerTopView, not to the editor's preview layout.
 */
package app.textsticker;

import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener2 implements AdapterView.OnItemClickListener {
    final TextStickerFragment2.StickerPagerAdapter pageAdapter;
    final TextStickerFragment2.StickerGridAdapter gridAdapter;

    StickerItemClickListener2(TextStickerFragment2.StickerPagerAdapter pageAdapter, TextStickerFragment2.StickerGridAdapter gridAdapter) {
        this.pageAdapter = pageAdapter;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.stickerTopView.addView(new StickerTextView(this.pageAdapter.context, gridAdapter.getItem(position)));
    }
}
