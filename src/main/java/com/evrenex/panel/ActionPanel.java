/*
 * Abstract base for panels whose subclasses must supply apply and cancel actions.
 */
package com.evrenex.panel;

import android.content.Context;

public abstract class ActionPanel extends Panel {
    public abstract void apply();

    public abstract void cancel();

    public ActionPanel(Context context) {
        super(context);
    }
}
