/*
 * Takes no result; the caller learns only that the work has finished.
 */
package image.core.listeners;

/**
 * Runs once a piece of work on the canvas is done.
 */
public interface DoneCallback {
    void onDone();
}
