/*
 * Has a single callback; SettingsHideCallback calls it with true.
 */
package core.common.listeners;

/**
 * Told whether the editor's top bar may be used: true once a panel has closed, false while one is
 * open.
 */
public interface BackStateListener {
    void onBackStateChanged(boolean backState);
}
