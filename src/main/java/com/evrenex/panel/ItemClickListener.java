/*
 * Row item click handler: the view's tag is its index, which is highlighted only when the panel
 * allows selection and is always passed to onItemSelected.
 */
package com.evrenex.panel;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ItemPanel itemPanel;

    ItemClickListener(ItemPanel itemPanel) {
        this.itemPanel = itemPanel;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if (this.itemPanel.selectionEnabled()) {
            this.itemPanel.setSelectedIndex(index);
        }
        this.itemPanel.onItemSelected(index);
    }
}
