/*
 * Builds and drives the collage. setLayout and resize both end in relayout, which throws away all
 * cell views and makes one per CollageLayout entry, sized and placed from its bounds, showing the
 * photo at the same index of CollageState.bitmaps. Cells are inserted in front of the sticker
 * layer and frame view in child order, so those two always draw on top. Touch handling hit-tests
 * the layouts from last to first and forwards each event, in the cell's own coordinates, to the
 * cell where the gesture began; a tap toggles selection through CollagePanel. cornerRadius and
 * selectedIndex live here, so every rebuild applies them again.
 */
package com.evrenex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrenex.grids.CollageLayout;
import com.evrenex.grids.ZoomImageView;
import com.evrenex.panel.CollagePanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppHelper;
import app.ads.CollageState;
import app.textsticker.EventTracker;

/**
 * The collage: one ZoomImageView a cell of the current layout over the background that shows in
 * the gaps, then the sticker layer and the frame. It is AppHelper.tileSize wide and
 * AppHelper.gridSize high, the frame the layouts are measured in.
 */
public class CollageView extends FrameLayout {
    /**
     * Told when a tap opens or closes a cell's tools.
     */
    private final CollagePanel collagePanel;
    /**
     * Cell views in layout order: entry i matches layouts.get(i) and shows
     * CollageState.bitmaps[i].
     */
    private final List<ZoomImageView> cells = new ArrayList<ZoomImageView>();
    private final RelativeLayout stickerLayer;
    private final ImageView frameView;
    /**
     * How far in pixels a finger may drift before the gesture stops counting as a tap.
     */
    private final int touchSlop;
    private List<CollageLayout> layouts;
    private int layoutId;
    private float cornerRadius = 0;
    /**
     * The selected cell's index, or -1; relayout applies it to the new cells.
     */
    private int selectedIndex = -1;
    /**
     * The cell a touch went down on, which the rest of that gesture pans or zooms.
     */
    private int touchIndex = -1;
    private float downX;
    private float downY;
    /**
     * Set once the gesture goes past touchSlop or uses two fingers. A tap needs it false at
     * ACTION_UP.
     */
    private boolean moved;

    public CollageView(Context context, CollagePanel collagePanel, int layoutId) {
        super(context);
        this.collagePanel = collagePanel;
        setBackgroundColor(Color.WHITE);
        stickerLayer = new RelativeLayout(context);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(stickerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame is added after the sticker layer, so it draws above the stickers.
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stickers and text sit inside the collage so that a saved picture holds them.
        EventTracker.stickerTopView = stickerLayer;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs last, once both layers are children, so the index insertion in relayout puts the
        // cells beneath them.
        setLayout(layoutId);
    }

    public View getView() {
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Lays the collage out anew in the layout with this id (a CollageState.groups value), keeping
     * the photos.
     */
    public void setLayout(int id) {
        layoutId = id;
        layouts = CollageLayout.getLayout(id);
        relayout();
    }

    /**
     * Builds the cell views again from the layout, the frame size and the gap. A rectangular
     * layout's cell is its whole box, so it needs no mask and can round its corners; a scheme's
     * cell is cut to its shape by a mask drawn with CollageLayout.
     */
    public void relayout() {
        // Only cell views are removed; the sticker layer and frame stay, so stickers survive a
        // change of layout.
        for (ZoomImageView cell : cells) {
            removeView(cell);
        }
        cells.clear();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // The frame is read from the current collage size, so resize must set AppHelper before
        // this runs.
        RectF frame = new RectF(0, 0, AppHelper.tileSize, AppHelper.gridSize);
        for (int i = 0; i < layouts.size(); i++) {
            RectF bounds = layouts.get(i).getBounds();
            // left and top are rounded down and the right and bottom edges up, so the view covers
            // the whole cell. Bounds 10.4 to 50.2 give left 10 and width 51 - 10 = 41.
            int left = (int) bounds.left;
            int top = (int) bounds.top;
            // Math.max keeps at least 1 px, because createBitmap throws on a zero size.
            int width = Math.max(1, (int) Math.ceil(bounds.right) - left);
            int height = Math.max(1, (int) Math.ceil(bounds.bottom) - top);
            ZoomImageView cell = new ZoomImageView(getContext());
            // CollageState.bitmaps needs at least as many entries as the layout has cells.
            cell.setImageBitmap(CollageState.bitmaps[i]);
            // Ids of 256 and above get a mask bitmap the size of the cell view; lower ids get
            // none.
            if (layoutId >= 256) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mask);
                // draw measures the cell in the whole frame, so the frame is moved to put the
                // cell's box at the bitmap's corner.
                canvas.translate(-left, -top);
                // The cell's shape is drawn in opaque black, and the rest of the mask stays
                // transparent.
                layouts.get(i).draw(canvas, frame, paint);
                cell.setMaskBitmap(mask);
            }
            // Radius and selection are applied again because every rebuild makes fresh cell views.
            cell.setCornerRadius(cornerRadius);
            cell.setIsSelected(i == selectedIndex);
            // Cells are placed by margins inside the FrameLayout, so their position is the layout
            // bounds in collage pixels.
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // Cells go below the sticker layer and the frame.
            addView(cell, i, params);
            cells.add(cell);
        }
    }

    /**
     * Puts the photo into the cell and into CollageState.bitmaps, fitted anew to the cell.
     */
    public void setImage(Bitmap bitmap, int index) {
        // The shared array is updated even when no cell shows this index yet, so a later relayout
        // picks the photo up.
        CollageState.bitmaps[index] = bitmap;
        if (index < cells.size()) {
            ZoomImageView cell = cells.get(index);
            // The selection tint belongs to the old drawable, so it is taken off and put on the
            // new one.
            cell.setIsSelected(false);
            cell.setImageBitmap(bitmap);
            cell.setIsSelected(index == selectedIndex);
            // The fit is made in setFrame, which only a layout pass calls.
            cell.requestLayout();
        }
    }

    /**
     * Marks the cell at index as selected and every other one not; (false, -1) clears the
     * selection.
     */
    public void selectItem(boolean selected, int index) {
        selectedIndex = selected ? index : -1;
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setIsSelected(i == selectedIndex);
        }
    }

    /**
     * Shows border_id over the whole collage; -1 removes the frame.
     */
    public void setCustomBorderId(int id) {
        if (id >= 0) {
            try {
                // The asset name is built from the id, so each id from 0 up needs its own border_
                // file.
                InputStream in = getContext().getAssets().open("images/border/border_" + id + ".png");
                Drawable drawable = Drawable.createFromStream(in, null);
                in.close();
                frameView.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            frameView.setImageDrawable(null);
        }
        // BorderPanel highlights the item of the frame shown, item 0 being no frame.
        CollageState.selectedIndex = id + 1;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        for (ZoomImageView cell : cells) {
            cell.setCornerRadius(radius);
        }
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Gives the collage the size of the chosen ratio; the layouts are measured in it.
     */
    public void resize(int width, int height) {
        // The static sizes are the frame relayout builds in, so they are set before it runs.
        AppHelper.tileSize = width;
        AppHelper.gridSize = height;
        // getLayoutParams is null until the view has been given parameters by a parent, so resize
        // needs the view attached.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        relayout();
    }

    /**
     * The topmost cell whose shape holds the point, or -1.
     */
    int findCell(int x, int y) {
        Point point = new Point(x, y);
        // The search runs from the last cell back. Later cells are inserted later and draw on top,
        // so where shapes overlap the top one wins.
        for (int i = layouts.size() - 1; i >= 0; i--) {
            if (layouts.get(i).hitTest(point)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reached by touches that no sticker took. A drag or pinch moves the photo of the cell it
     * began on; a tap selects that cell and opens its tools, or, while one is selected, closes
     * them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The cell is picked only on ACTION_DOWN and kept for the whole gesture, even if the
            // finger leaves it.
            touchIndex = findCell((int) event.getX(), (int) event.getY());
            downX = event.getX();
            downY = event.getY();
            moved = false;
        }
        if (touchIndex < 0) {
            // Returning false on ACTION_DOWN means this view gets no more events of that gesture.
            return false;
        }
        ZoomImageView cell = cells.get(touchIndex);
        // A copy is shifted by the cell's left and top so the cell sees its own coordinates; the
        // original event stays unchanged for the parent.
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-cell.getLeft(), -cell.getTop());
        cell.handleTouch(local);
        local.recycle();
        // Two fingers, or a drift past touchSlop from the down point, make the gesture a drag.
        // With a slop of 8 px, a move of 6 and 6 is about 8.5 px away and counts as moved.
        if (event.getPointerCount() > 1 || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            moved = true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
            // A tap while any cell is selected clears the selection and closes the tools,
            // whichever cell was tapped. Only a tap with none selected selects and opens a cell.
            if (selectedIndex >= 0) {
                selectItem(false, -1);
                collagePanel.handleBack();
            } else {
                selectItem(true, touchIndex);
                collagePanel.showTransformPanel(touchIndex);
            }
        }
        // Returning true keeps the rest of this gesture's events coming here.
        return true;
    }
}
