/*
 * Gets a video path for the split screen. With read permission it opens the system video picker at
 * once; otherwise it requests permission first and picks once permission is granted. The picked
 * content Uri is resolved to a file path through Common.getPath and passed on as the "path" extra,
 * and the screen finishes on every outcome.
 */
package com.alvivio.statusuploader.statussaver;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Entry of the split flow: asks for read permission when missing, lets the user pick a video and
 * opens SplitVideoActivity with its path.
 */
public class SettingsActivity extends AppCompatActivity {
    private static final int REQUEST_READ = 1, REQUEST_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtils.hasReadStoragePermission(this)) {
            pickVideo();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 the legacy read and write pair is requested; from 33 the image and
            // video media permissions are requested.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_READ);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_READ);
        }
    }

    private void pickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_VIDEO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is rechecked rather than read from grantResults; from API 33 that check looks
        // at images only, so granting video alone counts as refused.
        if (PermissionUtils.hasReadStoragePermission(this)) {
            pickVideo();
        } else {
            Toast.makeText(this, "Storage permission is needed to pick a video", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A cancelled pick only closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, SplitVideoActivity.class);
            // getPath can return null, in which case the extra is null.
            intent.putExtra("path", Common.getPath(this, data.getData()));
            startActivity(intent);
            Common.startAnimation(this);
        }
        // Runs after a successful pick too, so going back from the split screen skips this one.
        finish();
    }
}
