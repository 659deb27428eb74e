/*
 * Removes one item from a picker adapter, using the index captured when the listener was made. It
 * then redraws the list and has the adapter's owner update its count.
 */
package com.evrenex.activity;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

    final ImagePickerActivity.PickerAdapter adapter;
    final int position;

    RemoveItemClickListener(ImagePickerActivity.PickerAdapter pickerAdapter, int index) {

        this.adapter = pickerAdapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        // The count is updated after the removal, so it sees the smaller list.
        adapter.owner.updateCount();
    }
}
