/*
 * Carries a finished query's list from the worker thread to the UI thread, then calls the owning
 * MediaLoadRunnable's callback with it. The list may be empty, but it is never null, because both
 * MediaLoader queries always build one.
 */
package app.core.effects;

import java.util.List;

import app.core.model.NamedItem;

/**
 * Gives a finished query's items to its callback on the UI thread.
 */
class ItemsDeliveryRunnable implements Runnable {
    final MediaLoadRunnable owner;
    final List<NamedItem> items;

    ItemsDeliveryRunnable(MediaLoadRunnable owner, List<NamedItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.callback.onLoaded(items);
    }
}
