/*
 * Callbacks a listener implements to react to save, upload and share actions.
 */
package com.alvivio.statusuploader.statussaver.interfaces;

public interface SavingInterface {
    public void onSaveClicked();
    public void onUploadClicked();
    public void onShareClicked();

}
