/*
 * Builds the layout picker for the current photo count. Each layout id in that count's group gets
 * a thumbnail drawn from its CollageLayout cells, and the layout the grid shows now is
 * preselected. A tap passes the chosen id to CollageState.grid. Only one instance lives at a time:
 * show releases the old one, and release clears the static reference.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evrenex.grids.CollageLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppHelper;
import app.ads.CollageState;

/**
 * The layouts offered for the number of photos picked, each drawn by CollageLayout itself. A tap
 * lays the collage out anew in that layout, keeping the photos.
 */
public class ShapePanel extends ItemPanel<Bitmap> {
    private static ShapePanel instance;
    private int[] layoutIds;

    public static ShapePanel show(Activity context, int count) {
        if (instance != null) {
            instance.release();
        }
        instance = new ShapePanel(context);
        instance.buildItems(context, count);
        return instance;
    }

    public ShapePanel(Context context) {
        super(context);
    }

    /**
     * count is CollageState.countPicked(); groups[count - 1] holds the layouts for that many photos.
     */
    private void buildItems(Activity context, int count) {
        // count must be at least 1 and no more than groups has entries, or this index throws.
        this.layoutIds = CollageState.groups[count - 1];
        // Thumbnails are square, a tenth of the screen height: 1920 px high gives 192 px.
        int thumbSize = AppHelper.screenHeight / 10;
        List<Bitmap> thumbs = new ArrayList<>();
        // Stays -1, and is passed on as -1, when there is no grid or its layout is not in this
        // group.
        int current = -1;
        for (int i = 0; i < this.layoutIds.length; i++) {
            thumbs.add(createThumb(this.layoutIds[i], thumbSize));
            if (CollageState.grid != null && CollageState.grid.getLayoutId() == this.layoutIds[i]) {
                current = i;
            }
        }
        super.populateItems(context, thumbs);
        setSelectedIndex(current);
    }

    /**
     * Draws every cell of the layout in white on a transparent square, with the collage's gap.
     */
    static Bitmap createThumb(int layoutId, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        RectF frame = new RectF(0, 0, size, size);
        for (CollageLayout cell : CollageLayout.getLayout(layoutId)) {
            // Each cell gets a layer of its own, since its cutouts erase whatever lies under them.
            int saveCount = canvas.saveLayer(frame, null);
            cell.draw(canvas, frame, paint);
            // Restoring merges the cell's layer back, so the next cell starts on a fresh layer.
            canvas.restoreToCount(saveCount);
        }
        return bitmap;
    }

    @Override
    public void onItemSelected(int index) {
        // index counts thumbnails, which were built in layoutIds order, so it picks the matching
        // id.
        CollageState.grid.setLayout(this.layoutIds[index]);
    }

    @Override
    public boolean selectionEnabled() {
        return true;
    }

    @Override
    public void release() {
        instance = null;
    }
}
