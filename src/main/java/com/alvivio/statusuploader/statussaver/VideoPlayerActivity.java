/*
 * Plays one local video whose path and display name arrive as the "path" and "name" intent extras,
 * and starts it as soon as the activity is created. When the player is prepared, the seek bar's
 * maximum is set to the duration in milliseconds. A handler then polls the playback position every
 * second to move the seek bar and the current-time label, and onDestroy removes those callbacks.
 * Dragging the seek bar seeks the video, and a toggle button pauses or resumes it. Other buttons
 * pass the same path on to ShareActivity, or hand it to WhatsApp or WhatsApp Business through a
 * small chooser dialog.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity {


    VideoView videoView;
    ImageView btnBack;

    ImageButton btnShare;

    ImageButton btnUpload;

    TextView tvVideoName;
    /**
     * Both values are read once in onCreate from the launching intent; getStringExtra gives null
     * when an extra is absent.
     */
    String path;
    String name;
    private ImageButton btnPlayPause;
    private SeekBar seekBar;
    private TextView textDuration;
    /**
     * Set by the automatic start in onCreate and flipped by the play/pause button.
     */
    private boolean isPlaying = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView=findViewById(R.id.videoViewSplitted);
        tvVideoName=findViewById(R.id.tvVideoTitle);
        btnBack=findViewById(R.id.btnBackVideo);
        btnShare=findViewById(R.id.btnShareSaved);
        btnUpload=findViewById(R.id.btnUploadSavedDirect);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        seekBar = findViewById(R.id.seekBar);
        textDuration = findViewById(R.id.textDuration);
        // currentDuration is declared further down the class, but field order does not matter to
        // the lookup; it must be assigned here before the first polling tick writes to it.
        currentDuration = findViewById(R.id.currentDuration);
        path =getIntent().getStringExtra("path");
        name =getIntent().getStringExtra("name");
        tvVideoName.setText(name);
        MediaController mediaController = new MediaController(this);

        // The branch follows isPlaying, not the player's real state, so the flag and the icon must
        // change together; the flag flips after the action in both branches.
        btnPlayPause.setOnClickListener(v -> {
            if (isPlaying) {
                videoView.pause();
                btnPlayPause.setImageResource(R.drawable.play_arrow_24);
            } else {
                videoView.start();
                btnPlayPause.setImageResource(R.drawable.pause_24);
            }
            isPlaying = !isPlaying;
        });

        // Registered before setVideoPath so the callback is in place when preparation finishes.
        videoView.setOnPreparedListener(mediaPlayer -> {
            int duration = videoView.getDuration();
            // The maximum is in milliseconds, so progress values are the same units seekTo and
            // getCurrentPosition use.
            seekBar.setMax(duration);

            // Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as "02:05"; %02d
            // only pads, so 100 or more minutes print three digits.
            int minutes = (duration / 1000) / 60;
            int seconds = (duration / 1000) % 60;
            String time = String.format("%02d:%02d", minutes, seconds);
            textDuration.setText(time);
            updateSeekBar();


        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The polling tick's setProgress also lands here with fromUser false; without this
                // check every tick would seek the video to where it already is.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        try {

            videoView.setVideoPath(path);
            videoView.requestFocus();
            // VideoView accepts start before preparation and begins playing once ready, so this
            // runs right after the path is set; isPlaying is set true so the first toggle press
            // pauses.
            videoView.start();
            isPlaying = true;
        } catch (Exception e) {
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(VideoPlayerActivity.this,ShareActivity.class);
                intent.putExtra("path",path);
                startActivity(intent);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFileToWhatsApp(path);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * The path goes out as a Uri WhatsApp may read. The MIME type comes from its extension. An
     * unknown extension only shows a toast, and nothing is sent.
     */
    public void shareFileToWhatsApp(String path) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Built before the MIME check, so a Uri is made even when the type turns out unknown.
        Uri contentUri = Common.getShareUri(this, path);
        // The extension is taken from the path string; for example "/x/clip.mp4" gives "mp4",
        // which the map turns into "video/mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType != null) {
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            boolean whatsappExists = false;
            boolean whatsappBusinessExists = false;

            PackageManager packageManager = getPackageManager();
            // Lists the activities that accept this SEND intent with this MIME type; only the two
            // package names below are looked for.
            List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);
            for (ResolveInfo resolveInfo : activityList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if ("com.whatsapp".equals(packageName)) {
                    whatsappExists = true;
                } else if ("com.whatsapp.w4b".equals(packageName)) {
                    whatsappBusinessExists = true;
                }
            }

            // Show dialog for app selection
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
            builder.setTitle("Choose WhatsApp");

            // Each button is added only for a package found above; if neither is found the dialog
            // shows just its title.
            if (whatsappExists) {
                builder.setPositiveButton("WhatsApp", (dialog, which) -> {
                    // Both button lambdas capture the same intent, and the one pressed pins it to
                    // its own package before starting.
                    shareIntent.setPackage("com.whatsapp");
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoPlayerActivity.this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            if (whatsappBusinessExists) {
                builder.setNegativeButton("WhatsApp Business", (dialog, which) -> {
                    shareIntent.setPackage("com.whatsapp.w4b");
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoPlayerActivity.this, "WhatsApp Business is not installed.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            builder.show();

        } else {
            Toast.makeText(VideoPlayerActivity.this, "Unknown file type.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so posted runnables may touch the views.
     */
    private Handler handler = new Handler();

    TextView currentDuration;
    /**
     * Each run re-posts itself after 1000 ms while videoView is non-null, until onDestroy removes
     * it. Every call starts a further independent chain.
     */
    private void updateSeekBar() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    // The position is in milliseconds, matching the seek bar's maximum set when
                    // the player was prepared.
                    int currentPosition = videoView.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    int minutes = (currentPosition / 1000) / 60;
                    int seconds = (currentPosition / 1000) % 60;
                    String time = String.format("%02d:%02d", minutes, seconds);
                    currentDuration.setText(time);

                    updateSeekBar();
                }
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable on this handler, which ends all polling
        // chains started by updateSeekBar.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Example: 65000 ms gives "1:05"; unlike the labels above, the minutes are not zero-padded.
     */
    private String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / 1000) / 60;
        return String.format("%d:%02d", minutes, seconds);
    }



}
