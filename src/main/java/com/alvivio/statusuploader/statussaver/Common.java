/*
 * Collects the storage folders and the file, share and video helpers the screens call statically.
 * fetch scans the status folder and wraps each matching file's URI string in a MediaModel.
 * copyImage writes a chosen file into Statusbackupfolder, which must exist first, hence mkDirs.
 * Sharing turns paths into FileProvider URIs under the package name plus ".provider", and
 * genVideoUsingMuxer, the only instance method, copies a time range of a video's tracks without
 * re-encoding.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.alvivio.statusuploader.statussaver.adapter.MediaModel;
import com.alvivio.statusuploader.statussaver.model.Animatoo;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Status folders and the file, share and video helpers the screens share.
 */
public class Common {
    /** "photos", "videos" or "saved": the tab whose rows are being bound. */
    public static String STATUS_TYPE = "photos";

    /**
     * Built once at class load against the external storage root: the older layout at the root and
     * the Android 11 layout under Android/media, each in a regular and a business variant.
     */
    private static final File ROOT = Environment.getExternalStorageDirectory();
    public static File whatsAppFolderStatus = new File(ROOT, "WhatsApp/Media/.Statuses");
    public static File whatsAppFolderStatus11 = new File(ROOT, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    public static File whatsAppFolderStatus_B = new File(ROOT, "WhatsApp Business/Media/.Statuses");
    public static File whatsAppFolderStatus_B11 = new File(ROOT, "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
    /**
     * copyImage writes here and the Saved tab lists this folder.
     */
    public static File Statusbackupfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saved Statuses");

    public static boolean isRorAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * mkdirs returns false when the folder already exists and the result is ignored, so repeat
     * calls are harmless.
     */
    public static void mkDirs() {
        Statusbackupfolder.mkdirs();
    }

    /**
     * overridePendingTransition only acts on a transition started or finished just before it, so
     * call this right after startActivity or finish.
     */
    public static void startAnimation(Activity activity) {
        Animatoo.animateSlideLeft(activity);
    }

    /**
     * The file path behind a picked Uri: a file Uri's own path, or the data column of a media
     * content Uri; null when neither gives one.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the DATA column is asked for; try-with-resources skips closing a null cursor, and
        // an empty result falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * The Uri another app may read for a file path or URI string: files go out through the app's
     * FileProvider, content URIs as they are.
     */
    public static Uri getShareUri(Context context, String path) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getScheme() == null ? path : uri.getPath());
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // declared paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return uri;
    }

    public static List<MediaModel> fetchImages() {
        return fetch(".jpg", ".jpeg", ".png");
    }

    public static List<MediaModel> fetchVideos() {
        return fetch(".mp4", ".3gp", ".avi", ".flv");
    }

    /**
     * The status folder's visible files with one of the endings, newest first, as file URI
     * strings.
     */
    private static List<MediaModel> fetch(String... endings) {
        List<MediaModel> models = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        File[] files = whatsAppFolderStatus11.listFiles();
        if (files == null) return models;
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        for (File file : files) {
            // Lower-casing lets A.JPG match .jpg; names starting with a dot, such as .nomedia, are
            // skipped.
            String name = file.getName().toLowerCase();
            if (file.isFile() && !name.startsWith(".") && Arrays.stream(endings).anyMatch(name::endsWith)) {
                MediaModel model = new MediaModel();
                model.setPath(Uri.fromFile(file).toString());
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Copies a status into the backup folder under its own name: 1 when copied, 2 when a copy is
     * already there, 0 when the copy failed.
     */
    public static int copyImage(File source) {
        File target = new File(Statusbackupfolder, source.getName());
        // The same name means the same status, so a second save returns 2 and never overwrites the
        // first copy.
        if (target.exists()) return 2;
        // A missing backup folder makes FileOutputStream throw, which lands in the catch and
        // returns 0.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            IOUtils.copy(in, out);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Writes the part of src between startMs and endMs into dst. A negative start means the
     * beginning and a negative end the end of the source.
     */
    public void genVideoUsingMuxer(String srcPath, String dstPath, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Each slot holds the muxer track for a kept source track, or -1; only selected tracks
        // yield samples, so the -1 slots are never written.
        int[] muxerTracks = new int[extractor.getTrackCount()];
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < muxerTracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            muxerTracks[i] = -1;
            if ((useAudio && mime.startsWith("audio/")) || (useVideo && mime.startsWith("video/"))) {
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
        }
        // Zero or negative starts read from the first sample; 2000 ms seeks to 2,000,000 µs and
        // lands on the nearest sync sample, which may lie before or after that time.
        if (startMs > 0) {
            extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // MediaMuxer accepts no addTrack after start, so every track is added in the loop above
        // first.
        muxer.start();
        try {
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) break;
                info.presentationTimeUs = extractor.getSampleTime();
                // With endMs 5000 the loop stops at the first sample after 5,000,000 µs; a sample
                // exactly at that time is still written.
                if (endMs > 0 && info.presentationTimeUs > endMs * 1000L) break;
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop finalizes the file only on a normal exit; release in finally frees both objects
            // even when a read or write throws.
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }

    public static void shareMultipleVideo(Activity activity, ArrayList<String> paths, String title) {
        shareMultiple(activity, paths, title, "com.whatsapp");
    }

    public static void shareMultipleVideoBusiness(Activity activity, ArrayList<String> paths, String title) {
        shareMultiple(activity, paths, title, "com.whatsapp.w4b");
    }

    /**
     * Sends every file in one ACTION_SEND_MULTIPLE to the given app.
     */
    private static void shareMultiple(Activity activity, ArrayList<String> paths, String title, String packageName) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Each path is wrapped in a File, so it must be a plain file path, not a URI string.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
