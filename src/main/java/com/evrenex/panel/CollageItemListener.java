/*
 * Routes the transform panel's slot actions back into the collage. These actions reset a slot's
 * image, open the effect editor, or open the picker to replace the image. Each works on the shared
 * CollageState arrays by slot index. The effect and picker actions also close the collage panel's
 * open tools through handleBack.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrenex.activity.EffectActivity;
import com.evrenex.activity.ImagePickerActivity;
import com.evrenex.photocollagemaker.PEApplication;

import core.common.listeners.CollageItemClickListener;
import app.ads.AppHelper;
import app.ads.CollageState;
import app.ads.ImageProcessor;

class CollageItemListener implements CollageItemClickListener {
    final Activity activity;
    final CollagePanel owner;

    CollageItemListener(CollagePanel panel, Activity activity) {
        this.owner = panel;
        this.activity = activity;
    }

    @Override
    public void onSlotClick(int index) {
        Uri uri = CollageState.uris[index];
        // TransformPanel sets this flag after a rotate or flip. Only then is the image reloaded
        // from its URI, and clearing the flag makes a second reset do nothing.
        if (CollageState.selected[index]) {
            CollageState.grid.setImage(ImageProcessor.getInstance().loadBitmap(this.activity, uri, CollageState.countPicked()), index);
            CollageState.selected[index] = false;
        }
    }

    @Override
    public void onEffectClick(int index) {
        ((PEApplication) this.activity.getApplication()).setBitmap(CollageState.bitmaps[index], true, true);
        Intent intent = new Intent(this.activity, EffectActivity.class);
        intent.putExtra(AppHelper.indexExtra, index);
        AppHelper.startPickForResult(this.activity, intent);
        // Selection is reset and handleBack is called so that the transform panel hides while the
        // effect screen is open.
        this.owner.selectedIndex = -1;
        CollageState.grid.selectItem(false, -1);
        this.owner.handleBack();
    }

    @Override
    public void onPickImage(int index) {
        Intent intent = new Intent(this.activity, ImagePickerActivity.class);
        intent.putExtra(AppHelper.indexExtra, index);
        intent.putExtra(AppHelper.typeExtra, AppHelper.modeSingle);
        AppHelper.startEditForResult(this.activity, intent);
        CollageState.grid.selectItem(false, -1);
        this.owner.handleBack();
    }
}
