/*
 * Lays out every adapter view at once in a horizontal LinearLayout inside the scroll view, with no
 * recycling. setAdapter moves the single observer from the old adapter to the new one and fills
 * the row. After that, StripDataObserver calls fillRow on every change.
 */
package com.evrenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows every view of its adapter in one horizontal row that scrolls, and rebuilds the row
 * whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private final StripDataObserver observer = new StripDataObserver(this);
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null. The old one is unregistered first, so it can no longer refill
        // this row.
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    final void fillRow() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each rebuild asks the adapter for new views.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
