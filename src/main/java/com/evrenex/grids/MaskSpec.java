/*
 * Describes a bitmap mask for one collage cell and decodes its image as soon as the mask is built.
 * The three constructors all chain to the first one, which stores the placement and decodes the
 * resource. The others then set either the type or the four edge insets, and whatever is not set
 * keeps its default: type 1, insets 0.
 */
package com.evrenex.grids;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ads.AppHelper;

/**
 * A bitmap mask of a collage cell: centre and size in unit coordinates of the frame, and for each
 * edge an inset in cutSize units (left and top positive, right and bottom negative).
 */
public class MaskSpec {
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public float leftFactor;
    public float topFactor;
    public float rightFactor;
    public float bottomFactor;
    /**
     * Type 0 sizes both axes by the frame's shorter side, keeping the mask square; a mask made
     * without a type stretches with the frame.
     */
    public int type = 1;
    /**
     * Decoded here, since draw reads it on every call.
     */
    public Bitmap bitmap;

    public MaskSpec(int resource, float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        // The decode goes through AppHelper.appContext, so that context must be set before any
        // MaskSpec is built. Each mask decodes its own Bitmap, even when another mask uses the
        // same resource.
        this.bitmap = BitmapFactory.decodeResource(AppHelper.appContext.getResources(), resource);
    }

    /**
     * This is the only constructor that changes type from 1. The insets stay at 0.
     */
    public MaskSpec(int resource, float centerX, float centerY, float width, float height, int type) {
        this(resource, centerX, centerY, width, height);
        this.type = type;
    }

    /**
     * This form leaves type at 1, so a mask with insets always stretches with the frame.
     */
    public MaskSpec(int resource, float centerX, float centerY, float width, float height,
                    float leftFactor, float topFactor, float rightFactor, float bottomFactor) {
        this(resource, centerX, centerY, width, height);
        this.leftFactor = leftFactor;
        this.topFactor = topFactor;
        this.rightFactor = rightFactor;
        this.bottomFactor = bottomFactor;
    }
}
