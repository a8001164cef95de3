/*
 * Plays a chosen video on a loop and cuts it into consecutive 15 or 29 second mp4 pieces in a
 * fixed folder under the public Pictures directory. onCreate clears that folder, wires the
 * duration toggles and starts playback. The toggles set currentDuration and end, and store the
 * choice through SharedPeef. The split button rejects .mkv paths with a dialog, and otherwise runs
 * SplitVideo, which shows the progress dialog and calls splitVideo() off the main thread.
 * splitVideo() passes each start/end window to Common.genVideoUsingMuxer and then opens
 * SavedSplittedActivity. splittingVideoDialog() must run before any split, because onPreExecute
 * and onDestroy use the dialog it builds.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivio.statusuploader.statussaver.model.PremiumDialog;
import com.alvivio.statusuploader.statussaver.model.SplitVideoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class SplitVideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    ImageView btnBack;
    TextView btn15Sec;
    TextView btn30Sec;
    VideoView videoView;
    ConstraintLayout btnUpgrade;
    String videoPath;
    String outputPath;
    ArrayList<SplitVideoItem> splitVideoItems;
    SharedPeef sharePref;
    int duration = 30000;
    Dialog dialog;

    private static final String SEPARATOR = "/";
    private int splitFileCount = 0;
    private int stopPosition = 0;
    /**
     * Millisecond window of the next piece. start begins at -1 and is passed as-is for the first
     * piece; end begins one piece length later.
     */
    int start = -1;
    int end = -1;
    /**
     * Piece length in ms. The default of 29000 matches the 30 sec button and the duration stored
     * in onCreate.
     */
    private int currentDuration = 29000;
    ConstraintLayout btnSplitVideo;
    Dialog notSupportedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_video);
        videoPath = getIntent().getStringExtra("path");

        sharePref = new SharedPeef(this);
        // Resets the stored duration on every launch, so it agrees with the default
        // currentDuration of 29000.
        sharePref.setDuration(29000);

        // Removes the whole output folder, folder included, left from an earlier run; splitVideo()
        // recreates it before writing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WhatSaga Status Uploader");
        if (dir.exists()) {
            deleteRecursive(dir);
        }

        videoView = findViewById(R.id.videoView);
        btn15Sec = findViewById(R.id.btn15Sec);
        btn30Sec = findViewById(R.id.btn30Sec);
        btnSplitVideo = findViewById(R.id.btnSplitVideo);
        btnBack = findViewById(R.id.btnBackSplit);
        btnUpgrade = findViewById(R.id.constraintLayout3);
        splitVideoItems = new ArrayList<>();

        splittingVideoDialog();




        // The 15 sec toggle swaps the two backgrounds and sets both currentDuration and end, so
        // the next split uses 15000 ms windows.
        btn15Sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn30Sec.setBackgroundResource(R.drawable.sec_not_selected);
                btn15Sec.setBackgroundResource(R.drawable.sec_selected);

                updateSharePrefDuration(15000);
                currentDuration = 15000;
                end = 15000;
            }
        });

        btn30Sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn30Sec.setBackgroundResource(R.drawable.sec_selected);
                btn15Sec.setBackgroundResource(R.drawable.sec_not_selected);
                currentDuration = 29000;
                end = 29000;
                updateSharePrefDuration(29000);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PremiumDialog premiumDialog = new PremiumDialog(this);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumDialog.show();
            }
        });




// Set the video view dimensions based on the aspect ratio
        int videoWidth = videoView.getWidth();
        // Fits the view inside the screen while keeping its ratio. A 1600x900 view (1.78) on a
        // 1080x2340 screen (0.46) is relatively wider, so it becomes 1080 wide and 1080 / 1.78 =
        // 607 high.
        int videoHeight = videoView.getHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            float aspectRatio = (float) videoWidth / videoHeight;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            float screenAspectRatio = (float) screenWidth / screenHeight;

            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (aspectRatio > screenAspectRatio) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (screenWidth / aspectRatio);
            } else {
                layoutParams.width = (int) (screenHeight * aspectRatio);
                layoutParams.height = screenHeight;
            }
            videoView.setLayoutParams(layoutParams);
        }

// Create a MediaController for the video view
        MediaController mediaController = new MediaController(this);

        // Aligns the first window end with the current piece length before any split runs.
        end = currentDuration;

        videoView.setOnPreparedListener(mp -> {
        });

        try {
            Log.e("SplitVideo1", "onCreate: " + sharePref.getDuration());
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(videoPath);
            // The activity is the completion listener; onCompletion restarts playback, so the
            // preview loops.
            videoView.setOnCompletionListener(this);
            videoView.requestFocus();
            videoView.start();

        } catch (Exception e) {

        }

        setNotSupportedDialog();

        btnSplitVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check ignores case, so "clip.MKV" also shows the not-supported dialog
                // instead of splitting.
                if (videoPath != null && videoPath.toLowerCase().endsWith(".mkv")) {
                    Log.e("TAG4", "splitVideo: if " + videoPath);
                    notSupportedDialog.show();
                } else if (videoPath != null) {

                    Log.e("TAG4", "splitVideo: else " + videoPath);
                    new SplitVideo().execute();
                } else {
                    Toast.makeText(SplitVideoActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void updateSharePrefDuration(int duration) {
        sharePref.setDuration(duration);
    }

    private void setNotSupportedDialog() {

        // Built once in onCreate. Its button dismisses it, opens SettingsActivity and finishes
        // this activity.
        notSupportedDialog = new Dialog(this, R.style.Theme_Dialog);
        notSupportedDialog.setCancelable(true);
        notSupportedDialog.setContentView(R.layout.not_supported_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only the gravity changes.
        layoutParams.copyFrom(notSupportedDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        notSupportedDialog.getWindow().setAttributes(layoutParams);

        ImageView imageView = notSupportedDialog.findViewById(R.id.imageView3);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        imageView.startAnimation(blinkAnimation);

        notSupportedDialog.findViewById(R.id.btnPickAnother).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notSupportedDialog.dismiss();
                Intent intent = new Intent(SplitVideoActivity.this, SettingsActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Runs on the AsyncTask worker thread. Only a currentDuration of exactly 29000 selects 29 s;
     * any other value selects 15 s.
     */
    private void splitVideo() {

        ArrayList<String> piecePaths = new ArrayList<>();

        int sec = 15;
        if (currentDuration == 29000) {
            sec = 29;
            Log.e("TAG4", "onCreate:if " + sharePref.getDuration());
        } else {
            Log.e("TAG4", "onCreate:else " + sharePref.getDuration());
            sec = 15;
        }

        // Integer division plus one extra piece for a remainder. Example: a 65000 ms video at 29
        // s gives 65 / 29 = 2, then 3 pieces; a 58000 ms video gives just 2.
        splitFileCount = videoView.getDuration() / 1000 / sec;

        if (videoView.getDuration() % (sec * 1000) != 0) {
            splitFileCount = splitFileCount + 1;
        }

        // If onCreate deleted the folder, it is created again; otherwise only the regular files in
        // it are removed, so pieces of an earlier split never mix with new ones.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WhatSaga Status Uploader");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            deleteFilesInFolder(dir);
        }
        // Each run starts at the beginning, also when a failed split is tried again.
        start = -1;
        end = currentDuration;
        for (int i = 0; i < splitFileCount; i++) {


            // Pieces are named by loop index: split_video0.mp4, split_video1.mp4 and so on.
            String piecePath = dir.getPath() + "/split_video" + i + ".mp4";
            piecePaths.add(piecePath);
            try {
                Log.i("TAG4", "start : " + start);
                Log.i("TAG4", "end : " + end);
                Log.i("TAG4", "end : " + currentDuration);
                new Common().genVideoUsingMuxer(videoPath, piecePath, start, end, true, true);

                Log.i("TAG", "video saved : " + i);
                // start and end advance only after a piece is written; an IOException stops the
                // split and onPostExecute reports it.
                start = end;
                end = end + currentDuration;
            } catch (IOException e) {
                Log.e("SplitVideo1", "splitVideo: " + e.getMessage());

                e.printStackTrace();
                // Rethrowing as an unchecked exception lets it leave splitVideo(), where the catch
                // in doInBackground turns it into failed = true.
                throw new RuntimeException(e);
            }

            Log.e("TAG4", "video saved : " + currentDuration);

        }
        Log.e("SplitVideo1", "splitVideo: " + piecePaths.size());
        // Reached only after every piece is written; this activity finishes as the saved pieces
        // screen opens.
        Intent intent = new Intent(this, SavedSplittedActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Deletes only the direct regular files of the folder, and does nothing for null, missing or
     * non-directory input. Subfolders are kept, and delete results are ignored.
     */
    private void deleteFilesInFolder(File folder) {
        // Check if the folder exists and is a directory
        if (folder != null && folder.exists() && folder.isDirectory()) {
            // Get a list of files and folders in the folder
            File[] files = folder.listFiles();

            // Check if the folder is not null and has files
            if (files != null) {
                // Loop through all the files and delete them
                for (File file : files) {
                    // Check if the file is a regular file (not a folder)
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Depth-first: the children are deleted before the directory, because File.delete does not
     * remove a non-empty directory. requireNonNull throws if listFiles returns null.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    class SplitVideo extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the worker thread and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                splitVideo();

            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        private boolean isActivityValid() {
            if (SplitVideoActivity.this.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (SplitVideoActivity.this.isDestroyed()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // splitVideo() calls finish() on its normal path, so this returns early then and
            // onDestroy dismisses the dialog; the dismiss below is reached only when the activity
            // is still live, as after a failed split.
            if (!isActivityValid() || (dialog == null || !dialog.isShowing())) {
                return;
            }

            dialog.dismiss();
            if (failed) {
                Toast.makeText(SplitVideoActivity.this, "Could not split the video", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the progress dialog when the activity goes, including after a successful split,
        // which finishes the activity.
        dialog.dismiss();
    }




    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.start();
    }

    /**
     * Builds a progress dialog that cannot be cancelled. The transparent window background lets
     * the layout's own shape show, at full width and content height.
     */
    public void splittingVideoDialog() {
        try {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_splitting_video);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception ignored) {

        }
    }
}
