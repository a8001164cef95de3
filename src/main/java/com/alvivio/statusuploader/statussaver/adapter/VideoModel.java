/*
 * Pairs a split part's file, fixed at construction, with a mutable selection flag for the saved
 * list.
 */
package com.alvivio.statusuploader.statussaver.adapter;

import java.io.File;

/**
 * One split part in the saved list.
 */
public class VideoModel {
    private final File file;
    private boolean selected;

    public VideoModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
