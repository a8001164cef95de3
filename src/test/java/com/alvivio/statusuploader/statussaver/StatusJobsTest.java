/*
 * Robolectric tests for the status screens, the viewer, sharing and the source chooser, all
 * running against real files on disk. Before each test, the WhatsApp status folder and the backup
 * folder are emptied and a primary storage volume is registered. The helpers build activities,
 * move the ViewPager2 to a tab and return that fragment's view, and turn folders into the file
 * URIs that media models hold. Tests click rows, buttons and dialogs, then check the files, static
 * lists, toasts, preferences and started intents. Common's folders, the fragments' static lists,
 * PrefHelper and App.adManager outlive a single test, which is why folders are reset and ad
 * listener counts are measured relative to a starting value.
 */
package com.alvivio.statusuploader.statussaver;

import static com.alvivio.statusuploader.statussaver.TestSupport.app;
import static com.alvivio.statusuploader.statussaver.TestSupport.dialogWith;
import static com.alvivio.statusuploader.statussaver.TestSupport.idle;
import static com.alvivio.statusuploader.statussaver.TestSupport.install;
import static com.alvivio.statusuploader.statussaver.TestSupport.nextStarted;
import static com.alvivio.statusuploader.statussaver.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alvivio.statusuploader.statussaver.adapter.MediaModel;
import com.alvivio.statusuploader.statussaver.status.StatusVideoFragment;
import com.alvivio.statusuploader.statussaver.status.StatusViewPager;
import com.alvivio.statusuploader.statussaver.status.WhatsappFragment;
import com.universalvideoview.UniversalVideoView;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import khangtran.preferenceshelper.PrefHelper;

/**
 * The status screen: lists, folder grant, save, select and delete, viewer, share, source chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {

    @Before
    public void emptyFoldersOnAStorageVolume() throws Exception {
        // These folders are static paths shared by every test, so files left by an earlier test
        // are removed first; mkdirs then guarantees both folders exist, which backups() relies on.
        for (File folder : new File[]{Common.whatsAppFolderStatus11, Common.Statusbackupfolder}) {
            FileUtils.deleteDirectory(folder);
            folder.mkdirs();
        }
        // Gives StorageManager a primary, emulated, mounted volume at the external storage root,
        // so code under test that looks up the primary volume finds one.
        shadowOf(app().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", Environment.getExternalStorageDirectory(), "Internal storage",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /**
     * Writing the file's own name as its content lets a copy be matched to its source by reading
     * it; the modification time sets its place in the newest-first lists.
     */
    private static File file(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        file.setLastModified(modified);
        return file;
    }

    private static String uri(File file) {
        return Uri.fromFile(file).toString();
    }

    private static List<String> paths(List<MediaModel> models) {
        List<String> paths = new ArrayList<>();
        for (MediaModel model : models) paths.add(model.getPath());
        return paths;
    }

    private static StatusSaverActivity statusScreen(Intent intent) {
        StatusSaverActivity activity = Robolectric.buildActivity(StatusSaverActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Passing false skips the smooth scroll, and idle lets the page's fragment be created;
     * FragmentStateAdapter tags fragments "f" plus their item id, which with default ids equals
     * the position.
     */
    private static View tab(StatusSaverActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.getView();
    }

    private static RecyclerView rows(View tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    private static String[] backups() {
        // list returns null if the folder is missing; the @Before step makes sure it exists.
        return Common.Statusbackupfolder.list();
    }

    @Test
    public void statusLists() throws Exception {
        // Modification times order the files: b.png (2,000,000) comes before a.jpg (1,000,000).
        // The hidden file and the .txt file must appear in no list, c.mp4 goes only to the video
        // tab, and kept.jpg is the single saved row.
        File older = file(Common.whatsAppFolderStatus11, "a.jpg", 1_000_000);
        File newer = file(Common.whatsAppFolderStatus11, "b.png", 2_000_000);
        File video = file(Common.whatsAppFolderStatus11, "c.mp4", 3_000_000);
        file(Common.whatsAppFolderStatus11, ".hidden.jpg", 4_000_000);
        file(Common.whatsAppFolderStatus11, "notes.txt", 4_000_000);
        file(Common.Statusbackupfolder, "kept.jpg", 1_000_000);
        assertTrue(Common.whatsAppFolderStatus11.getPath().endsWith("Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));

        StatusSaverActivity activity = statusScreen(null);
        assertEquals(Arrays.asList(uri(newer), uri(older)), paths(WhatsappFragment.list));
        tab(activity, 1);
        assertEquals(Arrays.asList(uri(video)), paths(StatusVideoFragment.list));
        assertEquals(1, rows(tab(activity, 2)).getAdapter().getItemCount());
        // Visiting the saved tab leaves the shared Common.STATUS_TYPE set to "saved".
        assertEquals("saved", Common.STATUS_TYPE);

        // Starting with type "saved" must open the status screen on tab index 2.
        StatusSaverActivity.start(activity, "saved");
        StatusSaverActivity saved = statusScreen(nextStarted());
        assertEquals(2, ((ViewPager2) saved.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void emptyFolderShowsNotFound() {
        View photos = tab(statusScreen(null), 0);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, rows(photos).getVisibility());
    }

    @Test
    public void folderGrant() {
        // Once the WhatsApp media folder exists and no grant is stored, the screen shows the grant
        // dialog whose done button opens the picker.
        new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media").mkdirs();
        StatusSaverActivity activity = statusScreen(null);
        dialogWith(R.id.rootDialog).findViewById(R.id.done).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Expected initial location is the document URI for
        // primary:Android/media/com.whatsapp/WhatsApp/Media, with ':' and '/' percent-encoded.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia",
                picker.intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString());

        // A tree outside the media folder is refused with a toast and the Permission flag stays
        // false.
        Uri other = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(other));
        assertEquals("Please give right path", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefHelper.getBooleanVal("Permission"));

        Uri media = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(media));
        assertTrue(PrefHelper.getBooleanVal("Permission"));
        // The accepted tree URI is stored as PersistentPath in the default shared preferences, so
        // a new status screen shows no grant dialog.
        assertEquals(media.toString(), app().getSharedPreferences(app().getPackageName() + "_preferences", 0).getString("PersistentPath", null));
        statusScreen(null);
        assertNull(dialogWith(R.id.rootDialog));
    }

    @Test
    public void saveAStatus() throws Exception {
        file(Common.whatsAppFolderStatus11, "a.jpg", 1_000_000);
        StatusSaverActivity activity = statusScreen(null);
        // Clicking save on the first photo row copies the file into the backup folder at once; the
        // content check shows it is a copy of a.jpg.
        rows(tab(activity, 0)).getChildAt(0).findViewById(R.id.saveItem).performClick();
        String[] copies = backups();
        assertEquals(1, copies.length);
        assertEquals("a.jpg", FileUtils.readFileToString(new File(Common.Statusbackupfolder, copies[0]), StandardCharsets.UTF_8));

        // The saving dialog's done button stays disabled until five seconds of looper time have
        // passed; after that the text reads saved_success and done closes the dialog.
        Dialog saving = dialogWith(R.id.btnDoneSave);
        assertFalse(saving.findViewById(R.id.btnDoneSave).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(activity.getString(R.string.saved_success), text(saving, R.id.tvStatusSaving));
        saving.findViewById(R.id.btnDoneSave).performClick();
        assertFalse(saving.isShowing());
        assertEquals(1, rows(tab(activity, 2)).getAdapter().getItemCount());

        // The button is fetched before the source is deleted, so the click reaches a row whose
        // file is gone: the result is a toast, no saving dialog and still only one backup.
        View save = rows(tab(activity, 0)).getChildAt(0).findViewById(R.id.saveItem);
        new File(Common.whatsAppFolderStatus11, "a.jpg").delete();
        save.performClick();
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.btnDoneSave));
        assertEquals(1, backups().length);
    }

    @Test
    public void selectAndDelete() throws Exception {
        // Times of i × 1,000,000 make 30.jpg the newest, so row 0 is 30.jpg and row 1 is 29.jpg.
        for (int i = 1; i <= 30; i++) file(Common.Statusbackupfolder, i + ".jpg", i * 1_000_000L);
        View saved = tab(statusScreen(null), 2);
        RecyclerView rows = rows(saved);
        TextView count = saved.findViewById(R.id.count);
        // A long click enters selection mode with that row selected, and each plain click after
        // that adds a row, so the count goes 1, then 2.
        rows.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.selection_view).getVisibility());
        assertEquals("1", count.getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals("2", count.getText().toString());
        // Scrolling to the end and back recycles the row views; the delete that follows must still
        // remove exactly the two chosen files.
        rows.scrollToPosition(29);
        idle();
        rows.scrollToPosition(0);
        idle();
        saved.findViewById(R.id.delete).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        idle();
        // 30 files minus the 2 selected leaves 28, both on disk and in the adapter.
        assertEquals(28, backups().length);
        assertTrue(!new File(Common.Statusbackupfolder, "30.jpg").exists() && !new File(Common.Statusbackupfolder, "29.jpg").exists());
        assertEquals(28, rows.getAdapter().getItemCount());

        // Select-all after a long click selects all 28 rows; deleting them empties the folder and
        // shows not_found.
        rows.getChildAt(0).performLongClick();
        ((ToggleButton) saved.findViewById(R.id.select_all)).setChecked(true);
        assertEquals("28", count.getText().toString());
        saved.findViewById(R.id.delete).performClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertEquals(0, backups().length);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void selectAllAndDeleteEmptiesThePhotoAndVideoLists() throws Exception {
        file(Common.whatsAppFolderStatus11, "a.jpg", 1_000_000);
        file(Common.whatsAppFolderStatus11, "b.mp4", 2_000_000);
        StatusSaverActivity activity = statusScreen(null);
        // Tab 0 holds the one photo and tab 1 the one video; selecting all and deleting must empty
        // each tab's adapter.
        for (int position = 0; position < 2; position++) {
            View list = tab(activity, position);
            rows(list).getChildAt(0).performLongClick();
            ((ToggleButton) list.findViewById(R.id.select_all)).setChecked(true);
            list.findViewById(R.id.delete).performClick();
            dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
            assertEquals(0, rows(list).getAdapter().getItemCount());
        }
    }

    @Test
    public void statusViewer() throws Exception {
        File older = file(Common.whatsAppFolderStatus11, "a.jpg", 1_000_000);
        file(Common.whatsAppFolderStatus11, "b.jpg", 2_000_000);
        File video = file(Common.whatsAppFolderStatus11, "v.mp4", 3_000_000);
        // Row 1 of the photo tab is a.jpg, because b.jpg is newer and comes first; the viewer gets
        // both images, v.mp4 is not among them, and it opens on page 1.
        rows(tab(statusScreen(null), 0)).getChildAt(1).performClick();
        StatusViewPager viewer = Robolectric.buildActivity(StatusViewPager.class, nextStarted()).setup().get();
        idle();
        ViewPager pages = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // Share starts ShareActivity with the path of the current page, a.jpg.
        viewer.findViewById(R.id.shareItemAct).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(uri(older), share.getStringExtra("path"));
        // With the source gone, save shows a toast, creates no backup and keeps the viewer open;
        // once the file is rewritten, save copies it and finishes the viewer.
        older.delete();
        viewer.findViewById(R.id.saveItemAct).performClick();
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backups().length);
        assertFalse(viewer.isFinishing());
        FileUtils.writeStringToFile(older, "a.jpg", StandardCharsets.UTF_8);
        viewer.findViewById(R.id.saveItemAct).performClick();
        assertEquals("a.jpg", FileUtils.readFileToString(new File(Common.Statusbackupfolder, backups()[0]), StandardCharsets.UTF_8));
        assertTrue(viewer.isFinishing());

        // The viewer is built directly from the extras it reads: a start position, the VIDEOS type
        // and the video's file URI.
        Intent videos = new Intent().putExtra("position", 0).putExtra("TYPE", "VIDEOS").putExtra("path", uri(video));
        StatusViewPager player = Robolectric.buildActivity(StatusViewPager.class, videos).setup().get();
        idle();
        // Page 0 is the only page; tapping its video icon must show the video layout and start
        // playing the video's URI.
        ViewGroup page = (ViewGroup) ((ViewPager) player.findViewById(R.id.view_pager)).getChildAt(0);
        page.findViewById(R.id.video_icon).performClick();
        UniversalVideoView videoView = page.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_layout).getVisibility());
        assertEquals(uri(video), shadowOf(videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void theScreensLeaveNoAdListenersBehind() throws Exception {
        for (int i = 0; i < 6; i++) file(Common.whatsAppFolderStatus11, i + ".jpg", i * 1_000_000L);
        // App.adManager is shared across tests, so listeners are counted relative to the number
        // present before these screens exist.
        int before = App.adManager.getOnAdLoadEvent().size();
        ActivityController<StatusSaverActivity> screen = Robolectric.buildActivity(StatusSaverActivity.class).setup();
        idle();
        tab(screen.get(), 1);
        // The pause and resume round trip is part of what the bound below must hold for.
        screen.pause().resume();
        idle();
        rows(tab(screen.get(), 0)).getChildAt(0).performClick();
        ActivityController<StatusViewPager> viewer = Robolectric.buildActivity(StatusViewPager.class, nextStarted()).setup();
        // At most one listener for each screen and each tab's adapter, however many rows were made.
        assertTrue(App.adManager.getOnAdLoadEvent().size() <= before + 5);
        // Destroying both screens must bring the count back to its starting value, so every
        // listener the screens added is removed again.
        viewer.destroy();
        screen.destroy();
        assertEquals(before, App.adManager.getOnAdLoadEvent().size());
    }

    @Test
    public void shareAndSendToWhatsApp() throws Exception {
        File photo = file(Common.whatsAppFolderStatus11, "a.jpg", 1_000_000);
        // ShareActivity wraps an ACTION_SEND in the intent it starts, under EXTRA_INTENT. The .jpg
        // file gives the type image/jpeg, the stream goes through the app's file provider, and the
        // activity finishes itself.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("path", photo.getPath())).setup().get();
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        assertEquals("com.alvivio.statusuploader.statussaver.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(share.isFinishing());

        // With checkActivities on, starting an intent that nothing resolves throws, so the first
        // upload reports that WhatsApp is missing and starts nothing.
        shadowOf(app()).checkActivities(true);
        file(Common.Statusbackupfolder, "kept.jpg", 1_000_000);
        StatusSaverActivity activity = statusScreen(null);
        View upload = rows(tab(activity, 0)).getChildAt(0).findViewById(R.id.uploadItem);
        upload.performClick();
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        install("com.whatsapp");
        upload.performClick();
        View savedUpload = rows(tab(activity, 2)).getChildAt(0).findViewById(R.id.uploadItem);
        savedUpload.performClick();
        // Two intents are expected, one from the photo tab's upload and one from the saved tab's
        // upload; each targets com.whatsapp, uses the provider URI and grants read permission.
        for (Intent toWhatsApp : new Intent[]{nextStarted(), nextStarted()}) {
            assertEquals("com.whatsapp", toWhatsApp.getPackage());
            assertEquals("com.alvivio.statusuploader.statussaver.provider", ((Uri) toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
            assertTrue((toWhatsApp.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void unknownTypeIsNotSent() throws Exception {
        // The .qqq extension has no known type, so upload shows a toast and starts no activity.
        file(Common.Statusbackupfolder, "status.qqq", 1_000_000);
        rows(tab(statusScreen(null), 2)).getChildAt(0).findViewById(R.id.uploadItem).performClick();
        assertEquals("Unknown file type.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void chooseAStatusSource() {
        // A plain host activity calls start, and the intent it starts is used to build the chooser
        // screen.
        StatusChoosingActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        StatusChoosingActivity activity = Robolectric.buildActivity(StatusChoosingActivity.class, nextStarted()).setup().get();
        // With Permission already true, the WhatsApp button goes straight to the status screen;
        // the Whatsapp and saved buttons send their type as an extra.
        PrefHelper.setVal("Permission", true);
        activity.findViewById(R.id.whatsappBtn).performClick();
        assertEquals("Whatsapp", nextStarted().getStringExtra("type"));
        activity.findViewById(R.id.savedBtn).performClick();
        assertEquals("saved", nextStarted().getStringExtra("type"));

        // PermissionBusiness is unset, so the business button shows the grant dialog; the picker
        // uses request code 10, and an accepted WhatsApp Business/Media tree sets the flag and
        // opens the status screen with type "Business".
        activity.findViewById(R.id.businessWhatsappBtn).performClick();
        dialogWith(R.id.rootDialog).findViewById(R.id.done).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, picker.requestCode);
        Uri media = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%20Business%2FMedia");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(media));
        assertTrue(PrefHelper.getBooleanVal("PermissionBusiness"));
        Intent business = nextStarted();
        assertEquals(StatusSaverActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("Business", business.getStringExtra("type"));
    }
}
