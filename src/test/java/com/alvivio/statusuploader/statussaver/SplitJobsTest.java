/*
 * Follows a video through the split feature. A video is picked from the main screen or the picker
 * activity, SplitVideoActivity cuts it into parts, SavedSplittedActivity lists, shares and deletes
 * the parts, and VideoPlayerActivity plays one. Media reads are served by ShadowMediaExtractor:
 * each source file is registered as one AVC track whose samples are eight fixed bytes, so every
 * written part is checked against those bytes. All parts go to one folder under the public
 * Pictures directory, which the tests count and read. AsyncTask bodies run inline, so a split's
 * results can be checked right after the click and an idle.
 */
package com.alvivio.statusuploader.statussaver;

import static com.alvivio.statusuploader.statussaver.TestSupport.app;
import static com.alvivio.statusuploader.statussaver.TestSupport.dialogWith;
import static com.alvivio.statusuploader.statussaver.TestSupport.idle;
import static com.alvivio.statusuploader.statussaver.TestSupport.install;
import static com.alvivio.statusuploader.statussaver.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Video split: pick a video, split it, list, share and play the parts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitJobsTest {
    /**
     * Used both as each file's body and as the registered track's samples, so a part copied from
     * the track equals this array.
     */
    private static final byte[] SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8};
    private File parts;

    @Before
    public void partsFolder() {
        parts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WhatSaga Status Uploader");
        // Runs each AsyncTask body on the calling thread, so a split finishes inside the click or
        // idle that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private File video(String name) throws Exception {
        // Writes the file, then registers its path with ShadowMediaExtractor as a 640 by 480 AVC
        // track, so the split code can read a track from it.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        FileUtils.writeByteArrayToFile(video, SAMPLES);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480), SAMPLES);
        return video;
    }

    private File[] writeParts(int count) throws Exception {
        // Creates split_video0 up to split_video(count-1) with the sample bytes and returns
        // whatever the folder lists. Only with a count of one is the first entry known to be
        // split_video0.
        for (int i = 0; i < count; i++) FileUtils.writeByteArrayToFile(new File(parts, "split_video" + i + ".mp4"), SAMPLES);
        return parts.listFiles();
    }

    private static RecyclerView partRows(SavedSplittedActivity activity) {
        // Idles after finding the list, so posted work and layout have run before the caller reads
        // rows.
        RecyclerView rows = activity.findViewById(R.id.rvSavedSplittedVideos);
        idle();
        return rows;
    }

    @Test
    public void pickAVideo() throws Exception {
        // Grants the images permission first, so the picker starts its gallery pick straight away.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        main.findViewById(R.id.btnSplitVideo).performClick();
        Intent settings = nextStarted();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SettingsActivity picker = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File clip = video("clip.mp4");
        // Delivers a file Uri as the pick result. The path extra sent to SplitVideoActivity must
        // equal the file's path, and the picker finishes.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent split = nextStarted();
        assertEquals(SplitVideoActivity.class.getName(), split.getComponent().getClassName());
        assertEquals(clip.getPath(), split.getStringExtra("path"));
        assertTrue(picker.isFinishing());

        // The main screen's upload button has its own pick flow, which forwards the same path.
        main.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, upload.intent.getAction());
        shadowOf(main).receiveResult(upload.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(clip.getPath(), nextStarted().getStringExtra("path"));

        // Clears earlier started intents, so the two nextStarted calls below see only what the
        // request-code 32 result starts: exactly one split screen.
        shadowOf(app()).clearNextStartedActivities();
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(clip.getPath()));
        main.onActivityResult(32, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", picked));
        assertEquals(SplitVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void pickingAsksForPermissionAndACancelChangesNothing() {
        SettingsActivity picker = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Without permission the picker requests both media permissions. Robolectric also records
        // this as a REQUEST_PERMISSIONS activity for result, which is consumed here before the
        // test grants images.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(picker).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Empty arrays are passed; the pick still follows, because the images permission is
        // granted by now.
        picker.onRequestPermissionsResult(1, new String[0], new int[0]);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // A cancelled pick finishes the picker and starts no explicit activity.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        Intent next = nextStarted();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void splitAVideo() throws Exception {
        File clip = video("clip.mp4");
        SplitVideoActivity activity = Robolectric.buildActivity(SplitVideoActivity.class, new Intent().putExtra("path", clip.getPath())).setup().get();
        VideoView player = activity.findViewById(R.id.videoView);
        assertEquals(clip.getPath(), shadowOf(player).getVideoPath());
        // A 65,000 ms video at the 15 s setting gives five parts, starting at 0, 15,000, 30,000,
        // 45,000 and 60,000; the last part covers the final 5,000 ms.
        shadowOf(player).setDuration(65_000);
        activity.findViewById(R.id.btn15Sec).performClick();
        // The 15-second button stores the part length in milliseconds through SharedPeef.
        assertEquals(15000, new SharedPeef(activity).getDuration());
        activity.findViewById(R.id.btnSplitVideo).performClick();
        idle();

        // Each part holds exactly the eight sample bytes, the folder has exactly five files, and
        // the activity opens the saved list and finishes.
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(SAMPLES, FileUtils.readFileToByteArray(new File(parts, "split_video" + i + ".mp4")));
        }
        assertEquals(5, parts.list().length);
        assertEquals(SavedSplittedActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSplitTriedAgainAfterAFailureStartsAtTheBeginning() throws Exception {
        File clip = video("clip.mp4");
        SplitVideoActivity activity = Robolectric.buildActivity(SplitVideoActivity.class, new Intent().putExtra("path", clip.getPath())).setup().get();
        shadowOf((VideoView) activity.findViewById(R.id.videoView)).setDuration(65_000);
        activity.findViewById(R.id.btn15Sec).performClick();
        // A directory named split_video1.mp4 makes writing the second part fail, so the first
        // attempt does not finish the activity.
        File blocked = new File(parts, "split_video1.mp4");
        assertTrue(blocked.mkdirs());
        activity.findViewById(R.id.btnSplitVideo).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // With the directory removed, the retry must start again from 0. It writes five parts, and
        // start ends at 5 * 15,000 = 75,000, one step past the 65,000 ms end.
        assertTrue(blocked.delete());
        activity.findViewById(R.id.btnSplitVideo).performClick();
        idle();
        assertEquals(5, parts.list().length);
        assertEquals(5 * 15_000, activity.start);
        assertEquals(SavedSplittedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mkvIsNotSupported() {
        // The path ends in upper-case .MKV and is still refused, so the extension check ignores
        // case. The pick-another button opens the picker exactly once and finishes the split
        // screen.
        SplitVideoActivity activity = Robolectric.buildActivity(SplitVideoActivity.class, new Intent().putExtra("path", "/storage/clip.MKV")).setup().get();
        activity.findViewById(R.id.btnSplitVideo).performClick();
        dialogWith(R.id.btnPickAnother).findViewById(R.id.btnPickAnother).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splitParts() throws Exception {
        writeParts(3);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Only split_video0 gets a frame at time 1, so exactly one row shows that bitmap and the
        // others show thumb_icon. The loop finds that row instead of assuming its position.
        ShadowMediaMetadataRetriever.addFrame(new File(parts, "split_video0.mp4").getAbsolutePath(), 1, frame);
        SavedSplittedActivity activity = Robolectric.buildActivity(SavedSplittedActivity.class).setup().get();
        RecyclerView rows = partRows(activity);
        assertEquals(3, rows.getAdapter().getItemCount());
        int withFrame = -1;
        for (int i = 0; i < 3; i++) {
            ImageView thumb = rows.getChildAt(i).findViewById(R.id.imgThumb);
            if (thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().sameAs(frame)) withFrame = i;
            else assertEquals(R.drawable.thumb_icon, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        }
        assertEquals("split_video0.mp4", ((TextView) rows.getChildAt(withFrame).findViewById(R.id.tvVideoName)).getText().toString());

        // Upload all sends every part in one ACTION_SEND_MULTIPLE to com.whatsapp, wrapped in a
        // chooser; the business button targets com.whatsapp.w4b instead.
        activity.findViewById(R.id.btnUploadAll).performClick();
        Intent all = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.getAction());
        assertEquals("com.whatsapp", all.getPackage());
        assertEquals(3, all.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        activity.findViewById(R.id.bussines).performClick();
        assertEquals("com.whatsapp.w4b", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // A long click enters selection mode and shows the delete button. Select all then marks
        // every part, so yes deletes all three files and empties the adapter.
        rows.getChildAt(0).performLongClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnDeleteSelected).getVisibility());
        ((ToggleButton) activity.findViewById(R.id.btnSelectAllSelected)).setChecked(true);
        idle();
        activity.findViewById(R.id.btnDeleteSelected).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertEquals(0, parts.list().length);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void deleteOnlyTheChosenPartAndEmptyTheFolderOnLeaving() throws Exception {
        writeParts(2);
        SavedSplittedActivity activity = Robolectric.buildActivity(SavedSplittedActivity.class).setup().get();
        RecyclerView rows = partRows(activity);
        String chosen = ((TextView) rows.getChildAt(1).findViewById(R.id.tvVideoName)).getText().toString();
        // Only the long-clicked row's file is deleted. The one part left is the only one shared,
        // and leaving with back deletes it too.
        rows.getChildAt(1).performLongClick();
        activity.findViewById(R.id.btnDeleteSelected).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertEquals(1, parts.list().length);
        assertTrue(!new File(parts, chosen).exists());
        activity.findViewById(R.id.btnUploadAll).performClick();
        ArrayList<Uri> shared = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        assertTrue(!shared.get(0).getPath().endsWith(chosen));
        activity.onBackPressed();
        assertEquals(0, parts.list().length);
    }

    @Test
    public void selectionSurvivesScrollingAndSelectAllTakesEveryPart() throws Exception {
        // Twenty parts are more rows than one screen binds. Scrolling to row 19 and back recycles
        // the views of rows 0 and 1, and their selection must survive this: deleting then removes
        // exactly those two of the twenty files.
        writeParts(20);
        SavedSplittedActivity activity = Robolectric.buildActivity(SavedSplittedActivity.class).setup().get();
        RecyclerView rows = partRows(activity);
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString();
        String second = ((TextView) rows.getChildAt(1).findViewById(R.id.tvVideoName)).getText().toString();
        rows.getChildAt(0).performLongClick();
        rows.getChildAt(1).performClick();
        rows.scrollToPosition(19);
        idle();
        rows.scrollToPosition(0);
        idle();
        activity.findViewById(R.id.btnDeleteSelected).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertEquals(18, parts.list().length);
        assertTrue(!new File(parts, first).exists() && !new File(parts, second).exists());
        // Idles so the list rebinds after the deletion before the next long click.
        idle();

        rows.getChildAt(0).performLongClick();
        ((ToggleButton) activity.findViewById(R.id.btnSelectAllSelected)).setChecked(true);
        activity.findViewById(R.id.btnDeleteSelected).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertEquals(0, parts.list().length);
    }

    @Test
    public void playAPart() throws Exception {
        File part = writeParts(1)[0];
        SavedSplittedActivity list = Robolectric.buildActivity(SavedSplittedActivity.class).setup().get();
        // Clicking the thumbnail opens the player for that part; its title is the file name.
        partRows(list).getChildAt(0).findViewById(R.id.imgThumb).performClick();
        Intent play = nextStarted();
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        VideoPlayerActivity activity = player.get();
        assertEquals("split_video0.mp4", ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString());
        VideoView video = activity.findViewById(R.id.videoViewSplitted);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(part.getPath(), shadow.getVideoPath());
        // A duration of 125,000 ms reads as 02:05, since 125 s is 2 min 5 s, and becomes the seek
        // bar's maximum. After one second of looper time the current label reads 00:00.
        shadow.setDuration(125_000);
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.textDuration)).getText().toString());
        assertEquals(125_000, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.currentDuration)).getText().toString());

        // Playback starts once the video is prepared, and the play/pause button toggles between
        // PAUSE and START.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        activity.findViewById(R.id.btnShareSaved).performClick();
        // Share passes the part's path in the path extra.
        assertEquals(part.getPath(), nextStarted().getStringExtra("path"));
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        // With both apps installed, a choice dialog with two buttons appears. Its positive button
        // sends one video/mp4 stream to com.whatsapp, as a content Uri under the app's provider
        // authority with read permission granted.
        activity.findViewById(R.id.btnUploadSavedDirect).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(choice.getButton(DialogInterface.BUTTON_NEGATIVE));
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent toWhatsApp = nextStarted();
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("video/mp4", toWhatsApp.getType());
        assertEquals("com.alvivio.statusuploader.statussaver.provider", ((Uri) toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue((toWhatsApp.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // After destroy no task is left scheduled on the main looper, so the player's periodic
        // updates end with the activity.
        player.destroy();
        idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
