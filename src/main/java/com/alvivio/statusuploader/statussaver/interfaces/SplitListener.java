/*
 * Callbacks reporting a split's start, its progress value, and its final success or failure.
 */
package com.alvivio.statusuploader.statussaver.interfaces;

public interface SplitListener {
    public void onSplitStarted();

    public void onSplitCompleted(boolean success);
    public void onSplitProgress(int progress);

}
