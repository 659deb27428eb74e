/*
 * Shows an image in a GPUImageView and renders filters over it, keeping PEApplication's bitmap as
 * the working image. onCreate may first decode the intent's Uri into PEApplication, then takes
 * that bitmap as originalBitmap, wires the panel and three buttons, and posts
 * EffectLayoutRunnable. applyFilter shows a progress indicator and starts ApplyEffectRunnable on a
 * new thread. applyBitmap is how a result becomes both the shown image and the application's
 * bitmap.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.AppHelper;
import app.ads.ImageProcessor;
import image.effects.ProgressHelper;

import com.evrenex.panel.EffectPanel;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Effects editor for the application's bitmap. With a photo's Uri as intent data, that photo is
 * decoded into the application first and apply saves it.
 */
public class EffectActivity extends BaseAdActivity {
    /**
     * Set once in onCreate from PEApplication, before any filter is applied.
     */
    Bitmap originalBitmap;
    FrameLayout previewContainer;
    public GPUImageView gpuImageView;
    EffectPanel effectPanel;
    /**
     * A single listener instance serves the back, apply and reset buttons.
     */
    private View.OnClickListener clickListener = new EffectClickListener(this);

    /**
     * Shows the bitmap and makes it the application's, which is what apply hands on.
     */
    public void applyBitmap(Bitmap bitmap) {
        // The view and the application are both updated, so what apply hands on always matches
        // what is shown.
        gpuImageView.setImage(bitmap);
        ((PEApplication) getApplication()).setBitmap(bitmap, false, false);
    }

    /**
     * Renders the filter over the application's bitmap off the UI thread; RecycleBitmapsRunnable
     * shows the result and closes the progress indicator.
     */
    public void applyFilter(GPUImageFilter filter) {
        ProgressHelper.show(this);
        new Thread(new ApplyEffectRunnable(this, filter)).start();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // An open sub panel or seek bar takes back before the screen closes.
        if (!effectPanel.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        loadAds(this);
        Uri data = getIntent().getData();
        if (data != null) {
            ((PEApplication) getApplication()).setBitmap(ImageProcessor.getInstance().loadBitmap(this, data, 1), false, false);
        }
        // This is read after the optional decode, so with intent data it is the freshly loaded
        // photo; otherwise it is whatever the application already held.
        originalBitmap = ((PEApplication) getApplication()).takeBitmap(false, false);
        previewContainer = findViewById(R.id.fl_efct_preview);
        gpuImageView = new GPUImageView(this);
        effectPanel = findViewById(R.id.effect_panel);
        // The panel reports its back state to EffectTopBarVisibilityListener whenever a sub panel
        // opens or closes.
        effectPanel.setIOnBackStateChangeListener(new EffectTopBarVisibilityListener(this));
        AppHelper.tintButton((ImageButton) findViewById(R.id.ib_efct_apply), R.drawable.ic_done);
        findViewById(R.id.ib_efct_back).setOnClickListener(clickListener);
        findViewById(R.id.ib_efct_apply).setOnClickListener(clickListener);
        findViewById(R.id.ib_efct_reset).setOnClickListener(clickListener);
        // Posted so the preview is sized once the layout exists.
        previewContainer.post(new EffectLayoutRunnable(this));
    }
}
