/*
 * Every callback carries the int type of the background it concerns, so one listener can tell
 * several selectors apart.
 */
package editor.core.api;

/**
 * Told by a background selector what happened to the background of one type.
 */
public interface OnBgChangedListener {
    void onClose(int filterType);

    void onHueChanged(int filterType, float value);

    void onParamUpdated(int filterType, FilterParam filterParam);

    void onParamSelected(int filterType, FilterParam filterParam);
}
