/*
 * Frame thumbnail row: loads one asset thumbnail followed by 33 border thumbnails, 34 items in
 * all, then marks the item the subclass reports as selected.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameSelectorPanel extends ItemPanel<String> {
    @Override
    public boolean selectionEnabled() {
        return true;
    }

    public FrameSelectorPanel(Context context) {
        super(context);
        // The context must be an Activity, as this cast requires.
        loadThumbs((Activity) context);
    }

    protected void loadThumbs(Activity activity) {
        List<String> paths = new ArrayList();
        paths.add("images/effect_0_thumb.jpg");
        for (int i = 1; i <= 33; i++) {
            paths.add("images/border_thumb/thumb_" + i + ".jpg");
        }
        super.populateItems(activity, paths);
        setSelectedIndex(getSelected());
    }

    abstract int getSelected();

    @Override
    public void release() {
    }
}
