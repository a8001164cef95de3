/*
 * Start screen for browsing statuses of one of two messaging apps, or the saved ones, through
 * StatusSaverActivity. When Common.isRorAbove() is true, each app button first checks a PrefHelper
 * flag. If the flag is not set, it records which app was chosen in the whatsapp field and shows
 * the permission dialog. The dialog's Done button launches the system folder picker at that app's
 * media folder, with request code 6 or 10. onActivityResult then keeps read access to the chosen
 * tree, stores the flag and the tree URI, and opens StatusSaverActivity. Every button also logs a
 * Firebase Analytics event.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import khangtran.preferenceshelper.PrefHelper;

public class StatusChoosingActivity extends AppCompatActivity {

    FirebaseAnalytics firebaseAnalytics;
    Dialog permissionDialog;
    /**
     * Shared between the buttons and the dialog: true picks the "Whatsapp" picker (code 6), false
     * the "Business" one (code 10). A button sets it before showing the dialog, and the Done
     * handler reads it.
     */
    boolean whatsapp = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, StatusChoosingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_choosing);

        createPermissionDialog();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The analytics event is logged on every click, whether the list opens or the permission
        // dialog is shown.
        findViewById(R.id.whatsappBtn).setOnClickListener(view -> {

            if (Common.isRorAbove()) {
                if (!PrefHelper.getBooleanVal("Permission")) {
                    whatsapp = true;
                    permissionDialog.show();
                } else {
                    StatusSaverActivity.start(this, "Whatsapp");
                }
            } else {
                StatusSaverActivity.start(this, "Whatsapp");
            }

            Bundle bundle = new Bundle();
            bundle.putString("message", "RecentStatusActivity button");
            firebaseAnalytics.logEvent("RecentStatus_Activity_Start", bundle);

        });

        findViewById(R.id.businessWhatsappBtn).setOnClickListener(view -> {

            if (Common.isRorAbove()) {
                if (!PrefHelper.getBooleanVal("PermissionBusiness")) {
                    whatsapp = false;
                    permissionDialog.show();
                } else {
                    StatusSaverActivity.start(this, "Business");
                }
            } else {
                StatusSaverActivity.start(this, "Business");
            }

            Bundle bundle = new Bundle();
            bundle.putString("message", "GBstatusActivity button");
            firebaseAnalytics.logEvent("GBstatus_Activity_Start", bundle);

        });

        findViewById(R.id.savedBtn).setOnClickListener(view -> {
            StatusSaverActivity.start(this, "saved");

            Bundle bundle = new Bundle();
            bundle.putString("message", "StatusSavedActivity button");
            firebaseAnalytics.logEvent("StatusSaved_Activity_Start", bundle);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 6 pairs with openDirectoryForPermission. Only a tree whose path ends in "Media" is
        // accepted; any other folder only shows a toast and stores nothing.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                Uri uri = data.getData();

                if (uri.getPath().endsWith("Media")) {

                    // A persistable grant keeps read access to the tree after the app restarts;
                    // the tree URI is kept as a string under "PersistentPath".
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);


                    //store the user's granted tree Uri
                    PrefHelper.setVal("Permission", true);

                    PrefHelper.setVal("PersistentPath", uri.toString());

                    StatusSaverActivity.start(this, "Whatsapp");


                } else {
                    Toast.makeText(this, "Please give right path", Toast.LENGTH_LONG).show();
                }
            }

        }
        // Code 10 pairs with openDirectoryForPermissionBusiness, with the same "Media" check but
        // separate preference keys.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                Uri uri = data.getData();

                if (uri.getPath().endsWith("Media")) {

                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    //store the user's granted tree Uri
                    PrefHelper.setVal("PermissionBusiness", true);

                    PrefHelper.setVal("PersistentPathBusiness", uri.toString());

                    StatusSaverActivity.start(this, "Business");


                } else {
                    Toast.makeText(this, "Please give right path", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Points the picker at the business app's media folder. It takes the initial URI from the
     * primary volume's tree intent, changes "/root/" to "/document/" and appends "%3A" plus the
     * relative path with %2F for each slash. The path under Android/media is used when that folder
     * exists, and the top-level one otherwise.
     */
    public void openDirectoryForPermissionBusiness() {
        String path = Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media";

        File file = new File(path);


        String encodedPath = "";

        if (file.exists()) {
            encodedPath = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia";
        } else {
            encodedPath = "WhatsApp Business%2FMedia";
        }


        Intent intent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);

            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        }

        //For Newer Versions
        Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        String uriString = uri.toString();
        Log.d("TAG", "INITIAL_URI scheme: " + uriString);
        uriString = uriString.replace("/root/", "/document/");
        uriString += "%3A" + encodedPath;

        uri = Uri.parse(uriString);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);

        Log.d("TAG", "uri: " + uri.toString());

        try {

            // The result comes back to onActivityResult under code 10. If no picker is found, the
            // exception is only printed and nothing else happens.
            startActivityForResult(intent, 10);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same URI building as the business variant, for the other app's folders, with result code 6.
     */
    public void openDirectoryForPermission() {
        String path = Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media";

        File file = new File(path);


        String encodedPath = "";

        if (file.exists()) {
            encodedPath = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia";
        } else {
            encodedPath = "WhatsApp%2FMedia";
        }


        Intent intent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);

            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        }

        //For Newer Versions
        Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        String uriString = uri.toString();
        Log.d("TAG", "INITIAL_URI scheme: " + uriString);
        uriString = uriString.replace("/root/", "/document/");
        uriString += "%3A" + encodedPath;

        uri = Uri.parse(uriString);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);

        Log.d("TAG", "uri: " + uri.toString());

        try {

            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * super is not called, so this activity is not finished: back opens MainAppActivity on top and
     * logs an end event.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainAppActivity.class);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("message", "StatusSaverActivity EndButton");
        firebaseAnalytics.logEvent("StatusSaver_Activity_End", bundle);
    }

    /**
     * Built once in onCreate and reused by both buttons; the Done handler dismisses it before
     * opening the picker chosen by whatsapp.
     */
    public void createPermissionDialog() {

        permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.permission_dialog);

        permissionDialog.findViewById(R.id.done).setOnClickListener(view -> {
            permissionDialog.dismiss();

            if (whatsapp) {
                openDirectoryForPermission();
            } else {
                openDirectoryForPermissionBusiness();
            }
        });

        // 90% of the full screen width, for example 1080 px gives 972 px for the dialog's root
        // view.
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.90f);
        View rootDialog = permissionDialog.findViewById(R.id.rootDialog);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootDialog.getLayoutParams();
        params.width = width;
        params.gravity = Gravity.CENTER;

        Window window = permissionDialog.getWindow();

        if (window != null) {
            // The window wraps its content, so the root view's 90% width sets the dialog size; the
            // transparent background lets the layout's own shape show.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
