/*
 * Has the single method MediaLoader calls with a query's list, which is empty when nothing
 * matched.
 */
package app.editor.tasks.loader;

import java.util.List;

import app.core.model.NamedItem;

/**
 * Receives what MediaLoader found, on the UI thread.
 */
public interface ItemsLoadCallback {
    void onLoaded(List<NamedItem> items);
}
