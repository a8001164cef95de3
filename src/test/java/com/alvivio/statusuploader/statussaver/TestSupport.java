/*
 * Robolectric helpers for the job tests: they reach the test application, run queued main-looper
 * work, find a shown dialog by a view id and read its text, take the next activity started from
 * the application, and register an app in the shadow package manager. idle() is what lets work
 * posted through a main-looper Handler, such as the database listener deliveries, run before a
 * test checks dialogs or started intents.
 */
package com.alvivio.statusuploader.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Steps the job tests share.
 */
final class TestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs the tasks already due on the main looper, including callbacks posted through a
        // Handler; tasks posted with a delay that has not yet passed stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on screen that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        // The list of shown dialogs can still hold dialogs that were dismissed, so isShowing
        // filters them out; if several showing dialogs hold the view, the first one in the list is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        // Throws NullPointerException if the dialog has no view with this id and
        // ClassCastException if the view is not a TextView, so callers pass a dialog that
        // dialogWith found for the same id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        // Each intent passed to startActivity on the application is handed out once, oldest first,
        // and null comes back when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Installs an app with a launcher screen that also takes shared files of any type. */
    static void install(String packageName) throws Exception {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        // The activity name is built from the package, so com.example gives com.example.Main; both
        // filters below go on this one activity.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addAction(Intent.ACTION_SEND_MULTIPLE);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("*/*");
        packageManager.addIntentFilterForActivity(main, share);
    }
}
