/*
 * Panel.hide hands it to PanelHiddenAction, which skips it when it is null.
 */
package editor.core.api;

/**
 * Runs once a panel has finished hiding.
 */
public interface PanelCallback {
    void onFinished();
}
