package com.alvivio.statusuploader.statussaver.adapter;

/**
 * One status row: a file path, or a URI string on Android 11 and later.
 */
public class MediaModel {
    String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
