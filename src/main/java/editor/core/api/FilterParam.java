/*
 * Implemented by ColorParam, GradientParam and TextureParam; BgFilterSource matches names with
 * equals.
 */
package editor.core.api;

/**
 * One item of a background source, found again by its name.
 */
public interface FilterParam {
    String getName();
}
