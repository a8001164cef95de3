/*
 * Shows a swipeable full-screen viewer over one folder of status media and lets the user share,
 * save or play the current item. onCreate chooses the source folder from the "TYPE" extra. On
 * Android R and above, as reported by Common.isRorAbove, it builds onlyPaths as string paths;
 * below that it builds list as File objects. It hands the matching list to
 * StatusSlidingImageAdapter, and every later lookup by the pager's current index reads that same
 * list. Save shows an interstitial when one is ready and runs the copy from the ad's close
 * callback, otherwise it copies at once. onPlayButtonClick stores the video view that the
 * page-change listener later stops.
 */
package com.alvivio.statusuploader.statussaver.status;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.alvivio.statusuploader.statussaver.App;
import com.alvivio.statusuploader.statussaver.Common;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.ShareActivity;
import com.alvivio.statusuploader.statussaver.adapter.MediaModel;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class  StatusViewPager extends AppCompatActivity implements StatusSlidingImageAdapter.VideoListener {
    ViewPager  viewPager;
    ImageView btnWhatsapp;
    ImageView btnChoose;
    ImageView btnFAQS;
    public ImageView btnBack, btnSave, btnShare;
    TextView tvTitle;
    /**
     * Compared against "BUSINESS", "PHOTOS", "VIDEOS" and "SAVED"; any other value falls through
     * to the backup folder.
     */
    String type;
    Dialog notInstalledDialog;
    Dialog chooseWhatsAppDialog;
    Dialog howToUseDialog;
    RadioGroup rgChoose;
    StatusSlidingImageAdapter adapter;
    /**
     * Folder the items are read from, chosen in onCreate by type and Android version.
     */
    File file;
    /**
     * File items used below Android R, sorted newest first; pager indexes map straight into it.
     */
    List<File> list;
    String filePath;
    /**
     * Starting page index from the "position" extra, -1 when the extra is absent.
     */
    int pos;
    /**
     * Set only by onPlayButtonClick, so it stays null until a video has been played on some page.
     */
    private FrameLayout videoLayout;
    UniversalVideoView videoView;
    List<String> onlyPaths = new ArrayList<>();

    MediationManager adManager;
    AdCallback contentCallback;
    AdLoadCallback loadCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view_pager);

        // Premium users skip ad setup, leaving adManager null, so the Save button copies directly.
        if (!PrefUtil.Companion.isPremium(App.context)) {
            adManager = Objects.requireNonNull(App.adManager);
            if (adManager != null) {
                creatInterstitial(adManager);
            } else {
                Log.e("MainAppActivity", "adManager is null");
            }
        }

        list = new ArrayList<File>();
        pos = getIntent().getIntExtra("position", -1);
        filePath = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("TYPE");
        Log.e("TAG4", "onCreate: type " + type);
        Log.e("TAG4", "onCreate: pos " + pos);
        btnSave = findViewById(R.id.saveItemAct);
        btnShare = findViewById(R.id.shareItemAct);
        tvTitle = findViewById(R.id.tvTitle);

        // Title comes from the extension of the "path" extra: "a.jpg" or "a.png" gives "Image",
        // while "a.mp4", "a.jpeg" or a null path gives "Video".
        String title = filePath != null && (filePath.endsWith(".jpg") || filePath.endsWith(".png")) ? "Image" : "Video";
        tvTitle.setText(title);
        btnBack = findViewById(R.id.backAct);
        // Below R each type tries its first folder and falls back to the "11" folder only if the
        // first does not exist; on R and above the "11" folder is always used.
        if (type.equals("BUSINESS")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                file = Common.whatsAppFolderStatus_B;
                if (!file.exists())
                    file = Common.whatsAppFolderStatus_B11;
            } else {
                file = Common.whatsAppFolderStatus_B11;
            }

        } else if (type.equals("PHOTOS")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                file = Common.whatsAppFolderStatus;
                Log.e("TAG4", "onCreate: pics android 10 " + file);
                if (!file.exists()) {
                    file = Common.whatsAppFolderStatus11;
                }
            } else {

                // This logs file before it is assigned, so it shows the field's previous value.
                Log.e("TAG4", "onCreate: android 11 " + file);

                file = Common.whatsAppFolderStatus11;
            }
        } else if (type.equals("VIDEOS")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                file = Common.whatsAppFolderStatus;
                Log.e("TAG4", "onCreate: videos android 10 " + file);
                if (!file.exists()) {
                    file = Common.whatsAppFolderStatus11;
                }
            } else {
                Log.e("TAG4", "onCreate: android 11 " + file);

                file = Common.whatsAppFolderStatus11;

            }
        } else {
            Log.e("TAG4", "onCreate: statusbackup" + file);
            file = Common.Statusbackupfolder;
        }
        // On R and above, videos and photos come as paths from Common.fetchVideos and
        // Common.fetchImages; any other type lists the folder itself.
        if (Common.isRorAbove()) {
            onlyPaths = new ArrayList<>();
            if (type.equals("VIDEOS")) {
                List<MediaModel> videos = Common.fetchVideos();

                for (int i = 0; i < videos.size(); i++) {
                    onlyPaths.add(videos.get(i).getPath());
                }
            } else if (type.equals("PHOTOS")) {
                List<MediaModel> images = Common.fetchImages();
                for (int i = 0; i < images.size(); i++) {
                    onlyPaths.add(images.get(i).getPath());
                }
            } else {
                File[] myFiles = file.listFiles();

                // LASTMODIFIED_REVERSE puts the most recently modified file first, matching the
                // order used below R.
                Arrays.sort(myFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                int numberOfFiles = myFiles.length;
                for (int i = 0; i < numberOfFiles; i++) {
                    String path = Uri.fromFile(myFiles[i]).toString();

                    onlyPaths.add(path);


                }
            }
        } else {
            // Below R, directories and names starting with "." are skipped. PHOTOS keeps jpg, jpeg
            // and png, VIDEOS keeps mp4, avi and mov, and SAVED keeps every file; other types such
            // as BUSINESS match no branch and add nothing.
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (!file.isDirectory() && !file.getName().startsWith(".")) {
                        if (type.equals("PHOTOS") && isImageFile(file)) {
                            list.add(file);
                        } else if (type.equals("VIDEOS") && isVideoFile(file)) {
                            list.add(file);
                        } else if (type.equals("SAVED")) {
                            list.add(file);
                        }
                    }
                }
                // Sorts descending by modification time: for files modified at 100 and 200,
                // compare(f100, f200) returns Long.compare(200, 100) = 1, so f200 comes first.
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });
            } else {
                // Handle case when the directory does not exist or cannot be read
                Log.e("TAG4", "onCreate: Directory does not exist");
            }
        }
        Log.e("TAG4", "onCreate: list size " + list.size());
        viewPager = findViewById(R.id.view_pager);
        // The two adapter constructors take their arguments in different orders; each receives the
        // list that the share, save and play handlers index into.
        if (Common.isRorAbove()) {
            adapter = new StatusSlidingImageAdapter(onlyPaths, StatusViewPager.this, this);
        } else {
            adapter = new StatusSlidingImageAdapter(StatusViewPager.this, list, this);
        }
        Log.e("TAG4", "onCreate: position " + pos);
        viewPager.setAdapter(adapter);
        // pos must be an index into whichever list was just built, since the pager opens on that
        // page.
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                        videoLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(StatusViewPager.this, ShareActivity.class);
                // Passes the current item's path to ShareActivity under "path", taken from the
                // same list that backs the pager.
                if (Common.isRorAbove()) {
                    intent.putExtra("path", onlyPaths.get(viewPager.getCurrentItem()));
                } else {
                    intent.putExtra("path", list.get(viewPager.getCurrentItem()).getPath());
                }
                startActivity(intent);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an interstitial is ready the save is deferred to contentCallback, which
                // copies in onClosed (also reached from onShowFailed); otherwise the copy runs
                // immediately.
                if (adManager != null && adManager.isInterstitialReady())
                    adManager.showInterstitial(StatusViewPager.this, contentCallback);
                else {
                    if (Common.isRorAbove()) {
                        downloadFileForEleven(onlyPaths.get(viewPager.getCurrentItem()));

                    } else {
                        downloadFile();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Lowercasing makes the check case-insensitive, so "IMG.JPG" counts as an image.
     */
    private boolean isImageFile(File file) {
        String fileName = file.getName().toLowerCase();
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png");
    }

    private boolean isVideoFile(File file) {
        String fileName = file.getName().toLowerCase();
        return fileName.endsWith(".mp4") || fileName.endsWith(".avi") || fileName.endsWith(".mov");
    }


    /**
     * Builds a send intent limited to one target package, with the MIME type derived from the
     * extension: "x.mp4" gives "video/mp4". An unknown extension or an absent target app shows a
     * toast instead of sending.
     */
    public void shareFileToWhatsApp(String filePath) {


        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        Uri fileUri = Uri.parse(filePath);
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType != null) {
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.setPackage("com.whatsapp");

            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unknown file type.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Copies the item behind a content or file URI into the backup folder under a
     * millisecond-timestamp name. A URL containing ".mp4" anywhere becomes "<millis>.mp4", and
     * everything else becomes "<millis>.png". On success the viewer closes and a toast confirms.
     */
    public void downloadFileForEleven(String url) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Open the input stream of the file to be downloaded
            inputStream = getContentResolver().openInputStream(Uri.parse(url));

            // Define the output file path and name
            String fileName;
            if (url.contains(".mp4"))
                fileName = System.currentTimeMillis() + ".mp4";
            else
                fileName = System.currentTimeMillis() + ".png";


            File outputFile = new File(getBatchDirectoryName(), fileName);
            outputStream = new FileOutputStream(outputFile);

            // Read the input stream and write it to the output stream
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved: the screen stays open so the user can try again.
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Close the streams
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the backup folder and any missing parents on first use, then returns its path; the
     * result of mkdirs is not checked.
     */
    public String getBatchDirectoryName() {

        String app_folder_path = Common.Statusbackupfolder.getPath();
        File dir = new File(app_folder_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return app_folder_path;
    }

    /**
     * Save path used below R, which copies through Common.copyImage and acts on its result code;
     * any code other than 1 or 2 leaves the screen unchanged with no message.
     */
    private void downloadFile() {

        String path = list.get(viewPager.getCurrentItem()).getPath();
        File source = new File(path);

        // 1: copied, 2: already in the backup folder
        int result = Common.copyImage(new File(path));
        if (result == 1) {
            finish();

            refreshGallery(source);
        } else if (result == 2) {

            Toast.makeText(this, "Already Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the media scanner to index the copy, assumed to sit in the backup folder under the
     * source's file name. A source path containing ".mp4" is scanned as video/mp4; anything else,
     * png included, is scanned as image/jpeg.
     */
    private void refreshGallery(File mediaFile) {
        File savedFile = new File(Common.Statusbackupfolder, mediaFile.getName());

        if (!mediaFile.getPath().contains(".mp4")) {
            Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(StatusViewPager.this, new String[]{savedFile.getPath()}, new String[]{"image/jpeg"}, null);
        } else {
            Toast.makeText(this, "Video Saved", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(StatusViewPager.this, new String[]{savedFile.getPath()}, new String[]{"video/mp4"}, null);
        }
    }


    @Override
    public void onBackPressed() {
        finish();


    }

    @Override
    public void onPlayButtonClick(int position, UniversalVideoView videoView, FrameLayout videoLayout, UniversalMediaController mediaController) {

        this.videoLayout = videoLayout;
        this.videoView = videoView;
        this.videoView.setMediaController(mediaController);
        if (Common.isRorAbove())
            this.videoView.setVideoURI(Uri.parse(onlyPaths.get(position)));
        else
            this.videoView.setVideoURI(Uri.parse(list.get(position).getPath()));
        this.videoView.start();
    }


    /**
     * Builds the show callback that performs the deferred save and a load listener that only logs,
     * then registers the listener on the shared manager.
     */
    private void creatInterstitial(MediationManager adManager) {
        if (PrefUtil.Companion.isPremium(App.context)) {
            return;
        }
        contentCallback = new AdPaidCallback() {
            @Override
            public void onShown(AdStatusHandler ad) {
                Log.d("CAS Sample", "Interstitial Ad shown from " + ad.getNetwork());
            }

            @Override
            public void onAdRevenuePaid(AdStatusHandler ad) {
                Log.d("CAS Sample", "Rewarded Ad revenue paid from " + ad.getNetwork());
            }

            @Override
            public void onShowFailed(String reason) {
                Log.e("CAS Sample", "Interstitial Ad show failed: " + reason);
                // No ad will close, so the deferred save runs now.
                onClosed();
            }

            @Override
            public void onClicked() {
                Log.d("CAS Sample", "Interstitial Ad received Click");
            }

            @Override
            public void onClosed() {
                Log.d("CAS Sample", "Interstitial Ad received Close");
                // Same branch as the Save button's direct path, so the copy always targets the
                // page shown when the ad closes.
                if (Common.isRorAbove()) {
                    downloadFileForEleven(onlyPaths.get(viewPager.getCurrentItem()));

                } else {
                    downloadFile();
                }

            }

            @Override
            public void onComplete() {
            }
        };
        // Starts a load here only when the library's loading mode equals 5; in any other mode this
        // method requests no load itself.
        if (CAS.settings.getLoadingMode() == 5)
            adManager.loadInterstitial();
        // This listener only logs, until onDestroy removes it. Readiness is checked separately with
        // isInterstitialReady when Save is pressed.
        loadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdType type) {
                if (type == AdType.Interstitial)
                    Log.d("CAS Sample", "Interstitial Ad loaded and ready to show");
            }

            @Override
            public void onAdFailedToLoad(AdType type, String message) {
                if (type == AdType.Interstitial)
                    Log.d("CAS Sample", "Interstitial Ad received error: " + message);
            }
        };
        // The listener is added to the manager shared through App, so it outlives this screen
        // unless removed.
        adManager.getOnAdLoadEvent().add(loadCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's load listener from the shared manager when the activity is
        // destroyed; with no ad manager there is nothing to remove.
        if (adManager != null) adManager.getOnAdLoadEvent().remove(loadCallback);
    }
}
