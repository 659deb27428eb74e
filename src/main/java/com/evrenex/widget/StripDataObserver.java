/*
 * Calls HorizontalListView.fillRow both on a change and on invalidation, so either signal rebuilds
 * every item view.
 */
package com.evrenex.widget;

import android.database.DataSetObserver;

/**
 * Rebuilds the strip's row when its adapter's items change.
 */
class StripDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    StripDataObserver(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.fillRow();
    }

    @Override
    public void onInvalidated() {
        owner.fillRow();
    }
}
