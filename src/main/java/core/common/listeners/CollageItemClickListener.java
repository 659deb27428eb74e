/*
 * Each callback gets the index of one collage cell and leaves the tool's action to the
 * implementer.
 */
package core.common.listeners;

/**
 * The cell tools that TransformPanel hands on for one collage cell, by its index.
 */
public interface CollageItemClickListener {
    /**
     * Reset: brings back the cell's original photo.
     */
    void onSlotClick(int index);

    void onEffectClick(int index);

    /**
     * Replace: opens the picker for this cell.
     */
    void onPickImage(int index);
}
