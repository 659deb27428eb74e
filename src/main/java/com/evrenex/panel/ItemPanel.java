/*
 * Base for horizontal rows of PanelItemView items built from a list of T. populateItemsWithSize
 * inflates the scroll layout and sizes each item. It fills each item according to the runtime
 * class of its element, tags it with its list index and routes clicks through ItemClickListener to
 * the subclass's onItemSelected. The selection and icon helpers later find items by that same
 * index among the container's children. The container is only assigned during population, so every
 * other method that touches it expects population to have run.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrenex.photocollagemaker.R;
import com.evrenex.views.PanelItemView;

import java.util.List;

import app.effects.EffectTypes;
import app.ads.AppHelper;

public abstract class ItemPanel<T> extends Panel {
    private LinearLayout container;
    /**
     * One listener is shared by all items; each click's index comes from the clicked view's tag.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Only checked for null: when it is set, Bitmap items take their label from EffectTypes.names
     * at the same index.
     */
    private String name = null;

    abstract void onItemSelected(int index);

    abstract boolean selectionEnabled();

    public ItemPanel(Context context) {
        super(context);
    }

    public ItemPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected void setItemProgress(int index, int resId) {
        // An out-of-range index gives a null child and is ignored, as is any child that is not a
        // PanelItemView.
        if (this.container.getChildCount() > 0) {
            View childAt = this.container.getChildAt(index);
            if (childAt instanceof PanelItemView) {
                ((PanelItemView) childAt).setImage(resId);
            }
        }
    }

    protected void populateItems(Activity activity, List<T> list) {
        populateItemsWithSize(activity, list, 0, 0);
    }

    protected void populateItemsWithSize(Activity activity, List<T> list, int aspectWidth, int aspectHeight) {
        Log.e("XY:::::::", aspectWidth + " " + aspectHeight);
        // Inflated with attachToRoot true, so the layout becomes a child of this panel.
        View layout = activity.getLayoutInflater().inflate(R.layout.panel_scroll_layout, this, true);
        HorizontalScrollView horizontalScrollView = layout.findViewById(R.id.hsv_pn_filter);
        this.container = layout.findViewById(R.id.ln_pn_filter_con);
        if (this.container != null) {
            this.container.removeAllViews();
            int itemWidth = AppHelper.screenHeight / 9;
            int margin = (int) AppHelper.dipToPixels(5.0f);
            int itemHeight;
            // If either aspect value is 0, items are squares a tenth of the screen height, e.g.
            // 180 px for 1800 px, with 5dp side margins.
            if (aspectWidth == 0 || aspectHeight == 0) {
                itemWidth = AppHelper.screenHeight / 10;
                itemHeight = itemWidth;
            } else {
                // Keep the given aspect ratio and leave room for the label
                margin = (int) AppHelper.dipToPixels(2.0f);
                // For example, with a 1800 px screen height, aspectWidth 3 and aspectHeight 4:
                // width 200, height 200*4/3 = 266 plus 25dp.
                itemHeight = (int) (((float) itemWidth) * ((((float) aspectHeight) * 1.0f) / ((float) aspectWidth)) + AppHelper.dipToPixels(25.0f));
            }
            // One LayoutParams object is shared by all items.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            for (int i = 0; i < list.size(); i++) {
                PanelItemView panelItemView = new PanelItemView(activity);
                T item = list.get(i);
                // Supported element types are Integer, String, String[] as asset path and label,
                // Integer[] as image and text ids, and Bitmap. Any other type gets no content but
                // still gets a tag and a click listener.
                if (item instanceof Integer) {
                    panelItemView.setData(((Integer) item).intValue());
                } else if (item instanceof String) {
                    panelItemView.setData(String.valueOf(item));
                } else if (item instanceof String[]) {
                    String[] pathAndLabel = (String[]) item;
                    panelItemView.setAssetImage(pathAndLabel[0], pathAndLabel[1]);
                } else if (item instanceof Integer[]) {
                    Integer[] imageAndText = (Integer[]) item;
                    panelItemView.setImageAndText(imageAndText[0], imageAndText[1]);
                } else if (item instanceof Bitmap) {
                    panelItemView.setData((Bitmap) item);
                    if (this.name != null) {
                        panelItemView.setName(EffectTypes.names[i]);
                    }
                }
                // ItemClickListener reads this index tag back on each click.
                panelItemView.setTag(i);
                panelItemView.setLayoutParams(layoutParams);
                panelItemView.setOnClickListener(this.itemClickListener);
                this.container.addView(panelItemView);
            }
            // Posted to the scroll view's queue, so the reset to the start runs after the items
            // have been added.
            horizontalScrollView.post(new ScrollResetTask(this, horizontalScrollView));
        }
    }

    /**
     * Marks only the child at index as selected; -1, or any index past the end, clears them all.
     */
    protected void setSelectedIndex(int index) {
        if (this.container.getChildCount() > 0) {
            for (int i2 = 0; i2 < this.container.getChildCount(); i2++) {
                View childAt = this.container.getChildAt(i2);
                if (childAt != null && (childAt instanceof PanelItemView)) {
                    ((PanelItemView) childAt).setSelected(index == i2);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Empties the item row, then removes the inflated layout from this panel.
        this.container.removeAllViews();
        removeAllViews();
    }

    /**
     * Has the same effect as setSelectedIndex(-1).
     */
    public void clearSelection() {
        if (this.container.getChildCount() > 0) {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                View childAt = this.container.getChildAt(i);
                if (childAt != null && (childAt instanceof PanelItemView)) {
                    ((PanelItemView) childAt).setSelected(false);
                }
            }
        }
    }

    protected void setName(String name) {
        this.name = name;
    }
}
