/*
 * Runs the status viewer screen: a three-tab ViewPager2 (Photos, Videos, Saved), plus buttons that
 * launch the com.whatsapp or com.whatsapp.w4b app, show help, upgrade and permission dialogs, and
 * show an interstitial ad on back. onCreate builds its Dialog fields before wiring listeners,
 * because those listeners show the dialogs and read rgChoose from the chooser dialog. Folder
 * access starts at the permission dialog's Done button, which opens a document-tree picker with
 * request code 6 or 10; onActivityResult then stores the granted tree URI and a flag in
 * PrefHelper. For non-premium users the CAS manager is prepared in creatInterstitial, and its load
 * listener is removed in onDestroy.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alvivio.statusuploader.statussaver.adapter.ViewPagerAdapter;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;
import com.alvivio.statusuploader.statussaver.model.PremiumDialog;

import java.io.File;
import java.util.Objects;

import khangtran.preferenceshelper.PrefHelper;

public class StatusSaverActivity extends AppCompatActivity {
    ImageView btnBusiness, btnWhatsapp, btnFAQS;
    TextView btnOpenWhatsapp, btnOpenWhatsap;
    ImageView btnBack,btnUpgrade;
    RadioGroup rgChoose;
    Dialog permissionDialog, howToUseDialog, notInstalledDialog, chooseWhatsAppDialog;
    TabLayout tabLayout;
    ViewPager2 viewPager2;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Chooses which folder the permission dialog's Done button asks for: true opens the
     * com.whatsapp tree (request 6), false opens the w4b tree (request 10).
     */
    boolean whatsapp = true;
    /**
     * These three are set only for non-premium users during onCreate and stay null otherwise,
     * which is why the back button and onDestroy check adManager before use.
     */
    AdCallback contentCallback;
    AdLoadCallback loadCallback;
    MediationManager adManager;

    /**
     * Opens the status screen; the type "saved" opens it on the Saved tab.
     */
    public static void start(Context context, String type) {
        // The type extra is read once in onCreate, and only the exact, case-sensitive string
        // "saved" changes the starting tab, so the "Business" type sent from onActivityResult
        // opens on Photos.
        context.startActivity(new Intent(context, StatusSaverActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view_pager_new);

        // Set the status bar color
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.progress_bar_color));

        // Initialize views and dialogs
        createPermissionDialog();

        // Where Common.isRorAbove() is true, the permission dialog is shown on every launch until
        // onActivityResult stores the "Permission" flag; whatsapp is forced to true so that Done
        // requests the com.whatsapp tree.
        if (Common.isRorAbove()) {
            if (!PrefHelper.getBooleanVal("Permission")) {
                whatsapp = true;
                permissionDialog.show();
            }
        }

        String type = getIntent().getStringExtra("type");

        viewPager2 = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        btnUpgrade = findViewById(R.id.btnUpgradeStatusSaver);
        btnOpenWhatsapp = findViewById(R.id.btnOpenWhatsapp);
        btnOpenWhatsap = findViewById(R.id.btnOpenWhatsap);
        btnWhatsapp = findViewById(R.id.btnWhatsAppStatus);
        btnFAQS = findViewById(R.id.btnFAQSStatus);

        PremiumDialog premiumDialog = new PremiumDialog(this);
        // Premium users skip all ad setup, which leaves adManager and contentCallback null.
        if (!PrefUtil.Companion.isPremium(App.context)) {
             adManager = Objects.requireNonNull(App.adManager);
        if (adManager != null) {
            creatInterstitial(adManager);
        } else {
            Log.e("MainAppActivity", "adManager is null");
        }
        }

        // Initialize dialogs
        setHowToUseDialog();
        setNotInstalledDialog();
        chooseWhatsApp();

        // Button click listeners
        btnWhatsapp.setOnClickListener(v -> {
            // Both radio choices go to the same no-argument openWhatsApp, which decides by the
            // installed packages; with nothing checked (id -1) the click does nothing. rgChoose
            // must already have been set by chooseWhatsApp.
            int selectedId = rgChoose.getCheckedRadioButtonId();
            if (selectedId == R.id.rbWAChoose) {
                openWhatsApp();
            } else if (selectedId == R.id.rbWBChoose) {
                openWhatsApp();
            }
        });

        btnFAQS.setOnClickListener(v -> howToUseDialog.show());

        btnUpgrade.setOnClickListener(v -> premiumDialog.show());

        btnOpenWhatsapp.setOnClickListener(v -> {
            openWhatsApp();
        });
        btnOpenWhatsap.setOnClickListener(v -> {
            openWhatsApp();
        });

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> {
            // The interstitial is shown only if it has already loaded, and finish runs straight
            // after it rather than from onClosed, so the screen closes whether or not an ad
            // appears.
            if(adManager!=null){
            if (adManager.isInterstitialReady()) {
                adManager.showInterstitial(StatusSaverActivity.this, contentCallback);

            }}
            finish();
        });

        // Set up ViewPager2 with adapter and TabLayoutMediator
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setAdapter(viewPagerAdapter);
        // Positions map 0 to Photos, 1 to Videos and 2 to Saved; index 2 is the one selected below
        // for the "saved" type.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("Photos");
                    break;
                case 1:
                    tab.setText("Videos");
                    break;
                case 2:
                    tab.setText("Saved");
                    break;
            }
        }).attach();

        // The null check comes first, so an intent without the extra keeps the default first tab;
        // the jump runs after setAdapter and attach so the pager already has its pages.
        if (type != null && type.equals("saved")) {
            viewPager2.setCurrentItem(2);
        }
    }

    /**
     * Builds the permission dialog once. Done dismisses it and then opens the picker chosen by
     * whatsapp, so that flag must be set before show is called.
     */
    public void createPermissionDialog() {
        permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.permission_dialog);
        permissionDialog.findViewById(R.id.done).

                setOnClickListener(view ->

                {
                    permissionDialog.dismiss();
                    if (whatsapp) {
                        openDirectoryForPermission();
                    } else {
                        openDirectoryForPermissionBusiness();
                    }
                });

        // The dialog root is sized to 90% of the full display width and centred; for example, a
        // 1080 px wide screen gives (int)(1080 * 0.9f) = 972 px. The window wraps that content
        // over a transparent background, so only the root's own drawing is visible.
        int width = (int) (Resources.getSystem().

                getDisplayMetrics().

                widthPixels * 0.9f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) permissionDialog.findViewById(R.id.rootDialog).getLayoutParams();
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        Window window = permissionDialog.getWindow();
        if (window != null)

        {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6: the picked tree's path must end in "Media". A pick ending .../WhatsApp/Media
        // passes, while one ending .../WhatsApp only shows a toast. On success the read grant is
        // made persistable so the stored URI string stays usable across restarts, and the
        // "Permission" flag stops the dialog from opening in onCreate.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri.getPath().endsWith("Media")) {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PrefHelper.setVal("Permission", true);
                PrefHelper.setVal("PersistentPath", uri.toString());
            } else {
                Toast.makeText(this,"Please give right path",Toast.LENGTH_LONG).show();

            }
        }

        // Request code 10 comes from openDirectoryForPermissionBusiness and 6 from
        // openDirectoryForPermission. Only the business result goes straight on to
        // StatusSaverActivity.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // Runs the same check for the w4b tree, storing the result under separate keys, then
            // relaunches this screen through start with the type "Business".
            Uri uri = data.getData();
            if (uri.getPath().endsWith("Media")) {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PrefHelper.setVal("PermissionBusiness", true);
                PrefHelper.setVal("PersistentPathBusiness", uri.toString());
                start(this, "Business");
            } else {
                Toast.makeText(this,"Please give right path",Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Builds the show callback used by the back button and subscribes loadCallback. The premium
     * check repeats the one in onCreate, so a call from anywhere else also does nothing for
     * premium users.
     */
    private void creatInterstitial(MediationManager adManager) {
        if (!PrefUtil.Companion.isPremium(App.context)) {
            // Every callback here only logs, so a closed or failed ad changes no state and does
            // not affect the back button's finish.
            contentCallback = new AdPaidCallback() {
                @Override
                public void onComplete() {
                    // Not used for interstitials
                }

                @Override
                public void onShown(@NonNull AdStatusHandler ad) {
                    Log.d("CAS Sample", "Interstitial Ad shown from " + ad.getNetwork());
                }

                @Override
                public void onAdRevenuePaid(@NonNull AdStatusHandler ad) {
                    Log.d("CAS Sample", "Rewarded Ad revenue paid from " + ad.getNetwork());
                }

                @Override
                public void onShowFailed(@NonNull String message) {
                    Log.e("CAS Sample", "Interstitial Ad show failed: " + message);
                }

                @Override
                public void onClicked() {
                    Log.d("CAS Sample", "Interstitial Ad received Click");
                }

                @Override
                public void onClosed() {
                    Log.d("CAS Sample", "Interstitial Ad received Close");
                }
            };

            // In manual loading mode the interstitial has to be loaded explicitly
            if (CAS.settings.getLoadingMode() == 5) {
                adManager.loadInterstitial();
            }
            // Only interstitial load events are logged, until onDestroy removes the listener. Other
            // ad types reported on the same event are ignored.
            loadCallback = new AdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdType adType) {
                    if (adType == AdType.Interstitial) {
                        Log.d("CAS Sample", "Interstitial Ad loaded and ready to show");
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdType adType, @NonNull String errorMessage) {
                    if (adType == AdType.Interstitial) {
                        Log.d("CAS Sample", "Interstitial Ad received error: " + errorMessage);
                    }
                }
            };
            // The same instance kept in loadCallback is what onDestroy passes to remove, so this
            // field is the only handle for unsubscribing.
            adManager.getOnAdLoadEvent().add(loadCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped for premium users, whose adManager was never set.
        if (adManager != null) adManager.getOnAdLoadEvent().remove(loadCallback);
    }

    /**
     * Centred help dialog: the window attributes are copied first so that only gravity changes,
     * and the OK button dismisses it.
     */
    private void setHowToUseDialog() {
        howToUseDialog = new Dialog(this, R.style.Theme_Dialog);
        howToUseDialog.setCancelable(true);
        howToUseDialog.setContentView(R.layout.dialog_how_to_use);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(howToUseDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        howToUseDialog.getWindow().setAttributes(layoutParams);

        howToUseDialog.findViewById(R.id.btnOkHTU).setOnClickListener(view -> howToUseDialog.dismiss());
    }

    /**
     * Builds the app chooser dialog and keeps its RadioGroup in rgChoose, which the status button
     * reads even while this dialog is hidden. Checking an option launches that app at once through
     * openWhatsApp(boolean).
     */
    private void chooseWhatsApp() {
        chooseWhatsAppDialog = new Dialog(this, R.style.Theme_Dialog);
        chooseWhatsAppDialog.setCancelable(true);
        chooseWhatsAppDialog.setContentView(R.layout.whatsapp_chooser_dialog);

        rgChoose = chooseWhatsAppDialog.findViewById(R.id.rgChooser);

        rgChoose.setOnCheckedChangeListener((group, checkedId) -> {
            int selectedId = rgChoose.getCheckedRadioButtonId();
            if (selectedId == R.id.rbWAChoose) {
                openWhatsApp(false);
            } else if (selectedId == R.id.rbWBChoose) {
                openWhatsApp(true);
            }
        });

        Window window = chooseWhatsAppDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchored to the top-right corner: with END gravity, x is an offset inward from the
            // right edge and y an offset down from the top, both taken from toolbar dimensions.
            params.gravity = Gravity.TOP | Gravity.END;
            params.x = getResources().getDimensionPixelSize(R.dimen.toolbar_width);
            params.y = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            window.setAttributes(params);
            chooseWhatsAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Picks the package from the flag: true gives com.whatsapp.w4b and false gives com.whatsapp. A
     * null launch intent means the package is missing or has no launcher entry; in that case the
     * chooser closes and the not-installed dialog opens.
     */
    private void openWhatsApp(boolean business) {
        String packageName = business ? "com.whatsapp.w4b" : "com.whatsapp";
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntentForPackage);
        } else {
            notInstalledDialog.show();
            chooseWhatsAppDialog.dismiss();
        }
    }

    /**
     * This dialog must exist before openWhatsApp(boolean) runs; the textView26 view acts as its
     * dismiss button.
     */
    private void setNotInstalledDialog() {
        notInstalledDialog = new Dialog(this, R.style.Theme_Dialog);
        notInstalledDialog.setCancelable(true);
        notInstalledDialog.setContentView(R.layout.not_installed_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(notInstalledDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        notInstalledDialog.getWindow().setAttributes(layoutParams);

        notInstalledDialog.findViewById(R.id.textView26).setOnClickListener(view -> notInstalledDialog.dismiss());
    }

    public void openDirectoryForPermissionBusiness() {
        // Uses the Android/media location when it exists on external storage, and otherwise the
        // top-level WhatsApp Business/Media folder. Each slash in the path is written as %2F so
        // the whole path can sit inside a single document ID.
        File whatsApp = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media");

        String encodedPath = "WhatsApp Business%2FMedia";
        if (whatsApp.exists()) {
            encodedPath = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia";
        }

        Intent intent = null;
        // The tree intent comes from the primary volume's createOpenDocumentTreeIntent, an API
        // available from Q, and its EXTRA_INITIAL_URI holds the volume's root URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
            StorageVolume primaryStorageVolume = storageManager.getPrimaryStorageVolume();
            intent = primaryStorageVolume.createOpenDocumentTreeIntent();
        }

        String initialUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString();
        Log.d("TAG", "INITIAL_URI scheme: " + initialUri);

        // Appends %3A (an encoded colon) and the path to build a volume:path document ID, then
        // turns the root URI into a document URI so the picker starts in that folder. For example,
        // an initial URI ending in /root/primary becomes
        // /document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia.
        String uriString = (initialUri + "%3A" + encodedPath);
        uriString = uriString.replace("/root/", "/document/");
        Uri uri = Uri.parse(uriString);

        // Modify the intent's extras to include the directory name.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        Log.d("TAG", "uri: " + uri.toString());
        try {
            // Request code 10 sends the result to the business branch of onActivityResult; if no
            // picker exists, the failure is only logged.
            startActivityForResult(intent, 10);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as the business variant, but for the com.whatsapp folders and with
     * request code 6.
     */
    public void openDirectoryForPermission() {
        File whatsApp = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media");

        String encodedPath = "WhatsApp%2FMedia";
        if (whatsApp.exists()) {
            encodedPath = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia";
        }

        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
            StorageVolume primaryStorageVolume = storageManager.getPrimaryStorageVolume();
            intent = primaryStorageVolume.createOpenDocumentTreeIntent();
        }

        String initialUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString();
        Log.d("TAG", "INITIAL_URI scheme: " + initialUri);

        String uriString = (initialUri + "%3A" + encodedPath);
        uriString = uriString.replace("/root/", "/document/");
        Uri uri = Uri.parse(uriString);

        // Modify the intent's extras to include the directory name.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        Log.d("TAG", "uri: " + uri.toString());
        try {
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides by which launch intents exist: with both it asks the user, with one it launches that
     * app, and with none it shows a toast. Any exception from launching is logged instead of
     * ending the screen.
     */
    private void openWhatsApp() {
        try {
            Intent whatsAppIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            Intent businessIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            if (whatsAppIntent != null && businessIntent != null) {
                // Both WhatsApp and WhatsApp Business are installed, show a custom dialog box
                showBothWhatsAppDialog();
            } else if (whatsAppIntent != null) {
                startActivity(whatsAppIntent);
            } else if (businessIntent != null) {
                startActivity(businessIntent);
            } else {
                // Neither WhatsApp nor WhatsApp Business is installed
                Toast.makeText(this, "WhatsApp and WhatsApp Business are not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * A new AlertDialog is built on each call. The positive button opens com.whatsapp and the
     * negative one opens com.whatsapp.w4b, and each re-checks installation at click time.
     */
    private void showBothWhatsAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Both WhatsApp and WhatsApp Business are installed. Choose one to open.")
                .setPositiveButton("WhatsApp", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openRegularWhatsApp();
                    }
                })
                .setNegativeButton("WhatsApp Business", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openBusinessWhatsApp();
                    }
                });
        builder.create().show();
    }

    /**
     * Falls back to the w4b app when com.whatsapp has no launch intent, for example if it was
     * removed after the dialog appeared, and then shows a toast.
     */
    private void openRegularWhatsApp() {
        try {
            // Open WhatsApp
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
            } else {
                // WhatsApp not installed, try WhatsApp Business
                openBusinessWhatsApp();
                Toast.makeText(this, "Business WhatsApp", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only tries com.whatsapp.w4b, with no further fallback; it shows a toast when that package
     * has no launch intent.
     */
    private void openBusinessWhatsApp() {
        try {
            // Open WhatsApp Business
            Intent businessIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            if (businessIntent != null) {
                startActivity(businessIntent);
            } else {
                Toast.makeText(this, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


}
