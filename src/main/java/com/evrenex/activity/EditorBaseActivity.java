/*
 * Base for editor screens. Subclasses supply saveImage and the sticker and text editors, and this
 * class runs the prompts around saving. Back press always opens a save-or-exit dialog whose
 * buttons go to ResolutionClickListener and ExitClickListener. showMenu and showSizeDialog let the
 * user pick an output size from the height-to-width ratio. Opening and closing use the start and
 * end slide transitions.
 */
package com.evrenex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

import java.util.ArrayList;
import java.util.List;

public abstract class EditorBaseActivity extends BaseAdActivity {

    /**
     * Checked entry of the size dialog; showSizeDialog resets it to 0 each time, so the first
     * offered size starts checked.
     */
    int selectedIndex = 0;

    protected abstract void saveImage(int resolution, boolean exit);

    /**
     * The menu listener gets the inverse aspect ratio so the chosen resolution can be turned into an
     * output size.
     */
    protected void showMenu(View view, float inverseAspectRatio) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_edit, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ResolutionMenuListener(this, inverseAspectRatio));
        popupMenu.show();
    }

    void showSizeDialog(final float inverseAspectRatio) {
        selectedIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Example with inverseAspectRatio 1.5 and a 1280 px tall screen, so maxHeight is 2560: the
        // heights are 768, 1440, 1536, 1920, 2880 and 3840. Only the first four pass, giving
        // entries from "512 X 768" to "1280 X 1920".
        int[] testSizes = new int[]{512, 960, 1024, 1280, 1920, 2560};
        int maxHeight = AppHelper.screenHeight * 2;
        List<String> sizes = new ArrayList<>();
        // offer only sizes whose height stays below 3000 and below twice the screen height
        for (int size : testSizes) {
            // The int cast truncates toward zero, so 1280 * 0.75 gives 960 and 1000 * 0.333f gives
            // 333.
            int height = (int) (size * inverseAspectRatio);
            if (height < 3000 && height < maxHeight) {
                sizes.add(size + " X " + height);
            }
        }
        // If no height passes, the dialog still shows, with an empty list and its Save and Cancel
        // buttons.
        builder.setSingleChoiceItems(sizes.toArray(new String[0]), selectedIndex, new SelectionListener(this));
        // The Save listener gets the same list, so a checked position maps to the string that was
        // offered.
        builder.setPositiveButton("Save", new ResolutionChoiceListener(this, sizes));
        builder.setNegativeButton("Cancel", null);
        // runOnUiThread runs the builder's show on the UI thread, even when showSizeDialog is
        // called from another thread.
        runOnUiThread(new ShowDialogRunnable(this, builder));
    }

    protected void exitEditor() {
        // end_in and end_out pair with the start_in and start_out transition set in onCreate.
        overridePendingTransition(R.anim.end_in, R.anim.end_out);
        finish();
    }

    protected void showSaveDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Would you like to save image before exit?")
                .setPositiveButton("Save", new ResolutionClickListener(this))
                .setNegativeButton("Exit", new ExitClickListener(this))
                .setNeutralButton("Cancel", null)
                .create()
                .show();
    }

    public abstract void openStickerEditor();

    public abstract void openTextEditor();

    @Override
    public void onBackPressed() {
        // Back never closes the editor directly; it always goes through the save dialog.
        showSaveDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_in, R.anim.start_out);
        // Screen metrics are refreshed here, before any subclass code runs after super.onCreate,
        // so later size work such as maxHeight reads current values.
        AppHelper.initScreenMetrics();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
