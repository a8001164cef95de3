// Stand-in for the FilePicker library's builder: collects the settings and starts FilePickerActivity.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private final ArrayList<String> extensions = new ArrayList<>();
    private boolean videoPicker;
    private boolean imagePicker = true;
    private String title;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<>() : selectedFiles;
        return this;
    }

    /**
     * The title is dropped here; the library uses it to label the picker tab for these file types.
     */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        this.extensions.addAll(Arrays.asList(extensions));
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        videoPicker = enable;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        imagePicker = enable;
        return this;
    }

    /**
     * Ignored here: nothing changes in the picker, while the library can offer a camera capture
     * entry when this is on.
     */
    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public void pickPhoto(Activity activity, int requestCode) {
        ArrayList<String> accepted = new ArrayList<>();
        if (videoPicker) {
            accepted.addAll(Arrays.asList(".mp4", ".3gp", ".mkv", ".avi"));
        }
        if (imagePicker) {
            accepted.addAll(Arrays.asList(".jpg", ".jpeg", ".png"));
        }
        for (String extension : extensions) {
            accepted.add(extension.toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_EXTENSIONS, accepted)
                .putExtra(FilePickerActivity.EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
