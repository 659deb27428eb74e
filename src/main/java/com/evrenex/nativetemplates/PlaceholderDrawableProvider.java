/*
 * Declares getPlaceholder, whose declared result is a ColorDrawable placeholder.
 */
package com.evrenex.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class PlaceholderDrawableProvider {
    public ColorDrawable getPlaceholder() {
        throw null;
    }
}
