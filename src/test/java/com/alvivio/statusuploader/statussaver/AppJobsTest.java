/*
 * Drives the app's screens under Robolectric. Each test builds an activity with setup(), clicks
 * its views, then checks what followed: the activity it started, the dialog it showed, a toast, or
 * what it stored in shared preferences. The TestSupport helpers supply the application, the next
 * started intent, the shown dialog holding a given view id, and a main-looper idle. Several tests
 * read state that an earlier step of the same test wrote, such as the locale, accepted terms or a
 * granted permission, so their steps must keep their written order.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * Launch, onboarding, the main screen's dialogs, language, update notice, drawer and help.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Runs after every test and removes the path that database() set. Without it, the next test's
     * activities would read the previous test's JSON record.
     */
    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.file");
    }

    /**
     * Builds MainAppActivity through its full lifecycle to a visible screen. It then idles the
     * main looper, so work posted during startup has run before the caller looks for dialogs or
     * started intents.
     */
    private static MainAppActivity main() {
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Writes the JSON to a new temporary file and points the firebase.database.file property at
     * it. In updateNotice it runs before main(), so the screen built there reads this record.
     */
    private static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        System.setProperty("firebase.database.file", file.getPath());
    }

    /**
     * Returns the target class of an explicit intent. An implicit intent has no component, so this
     * throws there; use it only where an activity class is expected.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * First launch: the splash screen starts nothing at once, then opens onboarding after the
     * delay, finishes itself and stores isFirstLaunch as false in MyPrefs. The second build reads
     * that flag and goes straight to the main screen.
     */
    @Test
    public void launch() {
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(nextStarted());
        // Advances the paused main looper by two seconds so the splash screen's delayed start
        // runs; until then nextStarted() stays null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(OnBoardingActivity.class.getName(), started(nextStarted()));
        assertTrue(first.isFinishing());
        assertFalse(app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true));

        // Saves German as the locale before the second launch. The next assertion then shows that
        // the splash screen applies the saved locale to its own resources.
        new SharePref(app()).setLocale("de");
        SplashScreen later = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("de", later.getResources().getConfiguration().getLocales().get(0).getLanguage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainAppActivity.class.getName(), started(nextStarted()));
    }

    @Test
    public void onboarding() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The pager has three pages. Two clicks on next move from page 0 to page 2 without
        // starting anything. The third click, on the last page, opens the main screen with the
        // slide-left enter animation and finishes onboarding.
        assertEquals(3, pager.getAdapter().getItemCount());
        View next = activity.findViewById(R.id.btn_next_step);
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertNull(nextStarted());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainAppActivity.class.getName(), started(nextStarted()));
        assertEquals(R.anim.animate_slide_left_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // A fresh onboarding screen checks the skip text: from the first page it also finishes and
        // opens the main screen.
        OnBoardingActivity skipped = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        skipped.findViewById(R.id.text_skip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(MainAppActivity.class.getName(), started(nextStarted()));
    }

    @Test
    public void terms() {
        // The terms dialog shows on the first main screen. Agreeing hides it and records
        // acceptance, so the second main() shows no terms dialog.
        MainAppActivity activity = main();
        Dialog terms = dialogWith(R.id.btnAgree);
        assertTrue(text(terms, R.id.tvTermsText).startsWith("Terms and Conditions"));
        terms.findViewById(R.id.btnAgree).performClick();
        assertFalse(terms.isShowing());
        assertTrue(SharePrefrences.areTermsAccepted(activity));
        main();
        assertNull(dialogWith(R.id.btnAgree));

        // From the premium dialog, the terms-of-use button closes that dialog and shows the terms
        // dialog again, even though the terms are already accepted.
        activity.findViewById(R.id.btnUpgradeMain).performClick();
        Dialog premium = dialogWith(R.id.btnTermsOfUse);
        premium.findViewById(R.id.btnTermsOfUse).performClick();
        assertFalse(premium.isShowing());
        assertNotNull(dialogWith(R.id.btnAgree));
    }

    @Test
    public void storagePermission() {
        // Until READ_MEDIA_IMAGES is granted, every main screen asks through a dialog. Its done
        // button requests both media permissions with request code 3; cancel closes the dialog
        // without any request.
        MainAppActivity activity = main();
        Dialog dialog = dialogWith(R.id.cancelPermission);
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);

        MainAppActivity cancelled = main();
        dialogWith(R.id.cancelPermission).findViewById(R.id.cancelPermission).performClick();
        assertNull(dialogWith(R.id.cancelPermission));
        assertNull(shadowOf(cancelled).getLastRequestedPermission());

        // Granting only the images permission is enough to stop the dialog; the video permission
        // stays ungranted here.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        main();
        assertNull(dialogWith(R.id.cancelPermission));
    }

    @Test
    public void noNetwork() {
        ShadowConnectivityManager connectivity = shadowOf(app().getSystemService(ConnectivityManager.class));
        // Keeps the current active network info before clearing it, so the same object can be
        // restored later in this test.
        NetworkInfo online = app().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        main();
        Dialog dialog = dialogWith(R.id.tryAgain);
        // With no active network, try again keeps the dialog open and toasts. After the network is
        // restored, the same button dismisses the dialog.
        dialog.findViewById(R.id.tryAgain).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());

        connectivity.setActiveNetworkInfo(online);
        dialog.findViewById(R.id.tryAgain).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void language() {
        // Uses a controller rather than main(), so controller.get() returns the activity that
        // exists after the language change.
        ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class).setup();
        controller.get().findViewById(R.id.btnLanguages).performClick();
        Dialog dialog = dialogWith(R.id.rvLanguages);
        RecyclerView list = dialog.findViewById(R.id.rvLanguages);
        // Measures and lays out the list by hand at 480 by up to 800 pixels so it binds rows that
        // the test can read and click. Row 0 must be English and row 2 German.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.tvLanguageName)).getText().toString());
        assertEquals("German", ((TextView) list.getChildAt(2).findViewById(R.id.tvLanguageName)).getText().toString());
        // Row 1 is Hindi. Picking it and confirming stores both the code hi and the name Hindi.
        // After the looper runs, the controller's activity has the Hindi locale and shows that
        // name.
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.btnSureLanguages).performClick();
        idle();

        SharePref prefs = new SharePref(app());
        assertEquals("hi", prefs.getLocale());
        assertEquals("Hindi", prefs.getLocaleName());
        MainAppActivity recreated = controller.get();
        assertEquals("hi", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Hindi", ((TextView) recreated.findViewById(R.id.tvLanguage)).getText().toString());
    }

    @Test
    public void choosingTheCurrentLanguageChangesNothing() {
        // With en already saved, confirming without picking a different row leaves the dialog open
        // and stores no locale name.
        new SharePref(app()).setLocale("en");
        ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class).setup();
        MainAppActivity activity = controller.get();
        activity.findViewById(R.id.btnLanguages).performClick();
        Dialog dialog = dialogWith(R.id.rvLanguages);
        dialog.findViewById(R.id.btnSureLanguages).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", new SharePref(app()).getLocaleName());
        // Compares references: an activity recreated by a locale change would be a different
        // object.
        assertTrue(activity == controller.get());
    }

    @Test
    public void updateNotice() throws Exception {
        // The record's is_live is the string true, so the update dialog fills its title and text
        // from m_title and m_des. The update button then opens app_link with ACTION_VIEW.
        database("{\"app_status\":{\"is_live\":\"true\",\"m_title\":\"Version 2\",\"m_des\":\"Faster saving\","
                + "\"image_url\":\"https://example.com/new.png\",\"app_link\":\"https://example.com/app\"}}");
        main();
        Dialog dialog = dialogWith(R.id.btnUpdate);
        assertEquals("Version 2", text(dialog, R.id.lblTitle));
        assertEquals("Faster saving", text(dialog, R.id.lblDes));
        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/app"), open.getData());
    }

    @Test
    public void noUpdateNoticeUnlessLive() throws Exception {
        // Checks two cases with no update dialog: no database file at all, and an app_status whose
        // is_live string is false.
        main();
        assertNull(dialogWith(R.id.btnUpdate));
        database("{\"app_status\":{\"is_live\":\"false\",\"m_title\":\"Version 2\"}}");
        main();
        assertNull(dialogWith(R.id.btnUpdate));
    }

    @Test
    public void drawerAndHelp() {
        FAQsActivity faqs = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        View question = faqs.findViewById(R.id.tvQSplitFeature);
        View answer = faqs.findViewById(R.id.tvAnsSplitFeature);
        // Each click on an FAQ question toggles its answer: the first click makes it VISIBLE, the
        // second makes it GONE.
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());

        MainAppActivity activity = main();
        activity.findViewById(R.id.btnFaqsDrawer).performClick();
        assertEquals(FAQsActivity.class.getName(), started(nextStarted()));
        activity.findViewById(R.id.btnShareDrawer).performClick();
        // The share button starts a chooser, so the shared text is inside the chooser's
        // EXTRA_INTENT. It must end with the details?id= query for this package.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        activity.findViewById(R.id.btnFAQSTop).performClick();
        Dialog howToUse = dialogWith(R.id.btnOkHTU);
        howToUse.findViewById(R.id.btnOkHTU).performClick();
        assertFalse(howToUse.isShowing());

        // Back with the drawer closed shows an exit dialog, and its yes button finishes the
        // activity.
        activity.onBackPressed();
        Dialog exit = dialogWith(R.id.yes);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainAppActivity activity = main();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so it is open at once. Back then only closes it, and
        // no exit dialog follows.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idle();
        assertNull(dialogWith(R.id.yes));
    }

    @Test
    public void feedback() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        // Registers one mail app for the SENDTO mailto intent so that sending feedback resolves to
        // an activity.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:recipient@example.com")), mailApp);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty issue field only toasts and starts nothing.
        activity.findViewById(R.id.btnSendFeedback).performClick();
        assertEquals("Please write something to proceed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) activity.findViewById(R.id.etIssue)).setText("  Great app  ");
        // The sent text loses its leading and trailing spaces, and the checked feedback radio
        // button sets the mail subject to Feedback.
        activity.findViewById(R.id.rbFeedback).performClick();
        activity.findViewById(R.id.btnSendFeedback).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateAndPrivacyNeedABrowser() {
        // With checkActivities(true), starting an intent that no activity matches throws. The
        // screen answers with a No Browser Found toast.
        shadowOf(app()).checkActivities(true);
        MainAppActivity activity = main();
        activity.findViewById(R.id.btnPrivacyDrawer).performClick();
        assertEquals("No Browser Found", ShadowToast.getTextOfLatestToast());

        String policy = activity.getString(R.string.Privacy_url);
        // The rate button is expected to open exactly this http store address, with the app's
        // package as the id.
        String storePage = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for both exact pages. After that, the privacy and rate buttons start
        // them instead of toasting.
        for (String page : new String[]{policy, storePage}) {
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        activity.findViewById(R.id.btnPrivacyDrawer).performClick();
        assertEquals(policy, nextStarted().getDataString());
        activity.findViewById(R.id.btnRateApp).performClick();
        assertEquals(storePage, nextStarted().getDataString());
    }

    @Test
    public void openWhatsApp() throws Exception {
        MainAppActivity activity = main();
        View open = activity.findViewById(R.id.btnWhatsAppDrawer);
        // With neither package installed, the drawer button only toasts.
        open.performClick();
        assertEquals("WhatsApp and WhatsApp Business are not installed.", ShadowToast.getTextOfLatestToast());

        // Packages are installed between clicks, so one activity sees each state in turn. With
        // only com.whatsapp it launches that package; with both installed it starts nothing and
        // shows a dialog instead.
        install("com.whatsapp");
        open.performClick();
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());

        install("com.whatsapp.w4b");
        open.performClick();
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void proScreen() {
        ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();
        // Only checks that the pro screen puts exactly one root view into its content frame.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
