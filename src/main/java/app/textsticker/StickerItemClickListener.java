/*
 * Adds a new StickerTextView to EventTracker.stickerTopView for each tapped grid cell. It is built
 * from the pager adapter's context and the grid adapter's asset path at that position, such as
 * imoji/emoji/a.png.
 */
package app.textsticker;

import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final TextStickerFragment.StickerPagerAdapter pagerAdapter;
    final TextStickerFragment.StickerGridAdapter gridAdapter;

    StickerItemClickListener(TextStickerFragment.StickerPagerAdapter pagerAdapter, TextStickerFragment.StickerGridAdapter gridAdapter) {
        this.pagerAdapter = pagerAdapter;
        this.gridAdapter = gridAdapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerTextView stickerView = new StickerTextView(this.pagerAdapter.context, this.gridAdapter.getItem(position));
        EventTracker.stickerTopView.addView(stickerView);
    }
}
