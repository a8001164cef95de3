/*
 * Serves as the home screen. Feature buttons and drawer entries all route through one click
 * handler that starts other screens and logs analytics events; for non-premium users the
 * split-video button may first show an interstitial ad, whose close callback then opens the
 * screen. On creation it builds its dialogs, asks for storage or media read access, copies a
 * watermark asset into internal storage and checks connectivity. Two realtime-database listeners
 * keep a store link and an update notice current until onDestroy removes them. A chosen language
 * is saved in preferences and applied by recreating the activity, and attachBaseContext applies
 * that saved locale before any resource loads.
 */
package com.alvivio.statusuploader.statussaver;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.alvivio.statusuploader.statussaver.adapter.LanguageAdapter;
import com.alvivio.statusuploader.statussaver.model.BillingIAS;
import com.alvivio.statusuploader.statussaver.model.LanguageClass;
import com.alvivio.statusuploader.statussaver.model.LocaleHelper;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;
import com.alvivio.statusuploader.statussaver.model.PremiumDialog;
import com.alvivio.statusuploader.statussaver.whatsWebScan.WebActivity;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Acting as its own View.OnClickListener lets the single switch in onClick route every registered
 * view by id; a view whose id matches no case falls to default and does nothing.
 */
public class MainAppActivity extends AppCompatActivity implements View.OnClickListener {

    private Dialog permissionDialog;
    /**
     * Request codes passed to requestReadPermission(int) and matched in
     * onRequestPermissionsResult, which decides which flow resumes after the user answers:
     * REQUEST_DOWNLOADS opens the status saver, and REQUEST_FILES continues the video pick.
     */
    public static int REQUEST_DOWNLOADS = 4, REQUEST_FILES = 5;
    /**
     * Code for the system ACTION_PICK video gallery, used when Common.isRorAbove() is true; its
     * result carries a content Uri that onActivityResult turns into a path.
     */
    private static final int REQUEST_LOAD_VIDEOS = 100;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView btnDrawer, btnWhatsappOpen, btnFaqsOpen, btnMoreApp;
    private Dialog termsAndConditionDialog, noNetworkDialog;
    private PrefUtil prefUtil = new PrefUtil(this);
    ArrayList<LanguageClass> arrayListLanguage;
    /**
     * Index into arrayListLanguage of the row last tapped in the language dialog. It starts at 0
     * (English) and keeps its value between openings of the dialog, so confirming without tapping
     * applies the last index chosen.
     */
    int lanPos;
    /**
     * Assigned first in attachBaseContext from the base context, because onCreate has not run yet,
     * and replaced in onCreate by an instance built on the application context.
     */
    SharePref sharePref;
    private Dialog chooseWhatsAppDialog, notInstalledDialog, howToUseDialog;
    RadioGroup rgChoose;
    private String tabAppLink;
    FirebaseAnalytics firebaseAnalytics;
    TextView tvLanguages;
    RecyclerView rvRecents;
    /**
     * Handed to the file picker as its preselected files and replaced by the picker's result in
     * onActivityResult; the picker allows one file, so only index 0 is read.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private Dialog exitDialog;
    /**
     * Latest snapshot of the app_status node. The update button reads the link from this field at
     * click time, so a later snapshot changes where an already open dialog's button leads.
     */
    private AppStatusModel appStatusModel;
    BillingIAS billingIAS;
    PremiumDialog premiumDialog;
    ConstraintLayout btnUpgradeMain, btnProCard;
    /**
     * Cleared in onDestroy so that a snapshot delivered after destruction does not try to build a
     * dialog for a finished activity.
     */
    private boolean isActivityLive = true;
    /**
     * Kept as fields so onDestroy can detach exactly the listeners registered in getAppStatus and
     * getTabAppLink.
     */
    private DatabaseReference appStatusReference, tabAppReference;
    private ValueEventListener appStatusListener, tabAppListener;

    //ads
    MediationManager adManager;
    /**
     * Built in creatInterstitial and handed to showInterstitial. For premium users it stays null,
     * but that path never shows an ad.
     */
    AdCallback contentCallback;
    /**
     * Kept so onDestroy can remove it from the manager's shared load event; it is null for premium
     * users, and removal runs only when adManager is non-null.
     */
    AdLoadCallback loadCallback;
    CASBannerView bannerView;

    @Override
    protected void attachBaseContext(Context newBase) {

        sharePref = new SharePref(newBase);
        LocaleHelper.changeLanguage(newBase, sharePref.getLocale());
        super.attachBaseContext(newBase);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialize FirebaseAnalytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        billingIAS  = new BillingIAS(this);
        // Ad setup runs only for non-premium users. Otherwise adManager stays null, and both the
        // split-video branch and onDestroy test for that.
        if (!PrefUtil.Companion.isPremium(App.context)) {

            adManager = Objects.requireNonNull(App.adManager);
            if (adManager != null) {
                creatInterstitial(adManager);
            } else {

                Log.e("MainAppActivity", "adManager is null");

            }


        }
        Common.mkDirs();

        // The dialogs must exist before the checks below call show() on them. The permission and
        // terms dialogs are both non-cancelable and can stack when both apply on a first launch.
        setPermissionDialog();
        setTermsAndConditionDialog();
        // Runs after the ad block so the banner receives the manager assigned there.
        loadBanner();


        // hasReadPermission checks a different permission depending on the API level, so this
        // prompt reflects the right one on each version.
        if (!hasReadPermission())
            permissionDialog.show();

        // The language list must be filled before changeLanguageDialog can be opened, because the
        // adapter and lanPos both index into it.
        arrayListLanguage = new ArrayList<LanguageClass>();
        sharePref = new SharePref(getApplicationContext());
        addLanguage();

        premiumDialog = new PremiumDialog(this);

        findViewById(R.id.btnSaveStatus).setOnClickListener(this);
        findViewById(R.id.btnDirectChat).setOnClickListener(this);
        findViewById(R.id.btnSplitVideo).setOnClickListener(this);
        findViewById(R.id.btnWebScan).setOnClickListener(this);
        findViewById(R.id.upload).setOnClickListener(this);
        btnUpgradeMain = findViewById(R.id.btnUpgradeMain);
        btnUpgradeMain.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
        // shift for premium users.
        if (PrefUtil.Companion.isPremium(App.context))
            btnUpgradeMain.setVisibility(View.INVISIBLE);


        // Shown until the agree button stores acceptance, so it appears on every launch until
        // then.
        if (!SharePrefrences.areTermsAccepted(this))
            termsAndConditionDialog.show();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        btnDrawer = findViewById(R.id.btnDrawer);
        btnProCard = findViewById(R.id.btn_pro_card_drawer);
        btnWhatsappOpen = findViewById(R.id.btnWhatsAppDrawer);
        btnFaqsOpen = findViewById(R.id.btnFAQSTop);
        tvLanguages = findViewById(R.id.tvLanguage);
        Log.e("TAG6", "onCreate: " + sharePref.getLocaleName());
        tvLanguages.setText(sharePref.getLocaleName());


        // A null tint list makes the drawer draw each menu icon in its own colors instead of one
        // tint.
        navigationView.setItemIconTintList(null);

        // The toggle is registered as a drawer listener and synced so its indicator matches the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        findViewById(R.id.btnLanguages).setOnClickListener(this);
        findViewById(R.id.btnFaqsDrawer).setOnClickListener(this);
        findViewById(R.id.btnFeedback).setOnClickListener(this);
        findViewById(R.id.btnShareDrawer).setOnClickListener(this);
        findViewById(R.id.btnRateApp).setOnClickListener(this);
        findViewById(R.id.btnPrivacyDrawer).setOnClickListener(this);
        findViewById(R.id.btn_pro_card_drawer).setOnClickListener(this);
        findViewById(R.id.btnWhatsAppDrawer).setOnClickListener(this);
        findViewById(R.id.btnFAQSTop).setOnClickListener(this);
        // Both database listeners are attached before the dialog builders, but they deliver
        // asynchronously, so the update dialog never appears before setup ends.
        getTabAppLink();
        getAppStatus();
        // Dialog builders have to run before checkNetworkConnection, which may show
        // noNetworkDialog, and before any drawer click, which reads rgChoose from the chooser
        // dialog.
        setExitDialog();
        setHowToUseDialog();
        chooseWhatsApp();
        setNotInstalledDialog();
        // Writes only under getFilesDir, so it needs no storage permission. It returns at once if
        // the file is already there.
        saveWatermarkToStorage();
        setNoNetworkDialog();
        checkNetworkConnection();


        // The drawer button uses its own listener rather than the shared switch; the null check
        // covers a layout without the drawer.
        btnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout !=null)
                    drawerLayout.openDrawer(GravityCompat.START);

            }
        });


    }


    /**
     * addValueEventListener keeps firing until onDestroy removes the listener, not once. Every
     * change whose is_live is "true" builds and shows another update dialog.
     */
    private void getAppStatus(){

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        appStatusReference = database.getReference("app_status");

        appStatusListener = appStatusReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // New data received from Firebase

                if (isActivityLive)
                {

                    // A missing node means there is no notice to show, so the method returns
                    // before deserializing anything.
                    if (!dataSnapshot.exists()) {
                        return;
                    }



                    // Maps the node's children onto AppStatusModel's fields. The try below also
                    // covers a missing is_live, whose null equals call would throw.
                    appStatusModel = dataSnapshot.getValue(AppStatusModel.class);



                    try{
                        // is_live is compared as text, so only the exact string "true" shows the
                        // dialog; "True" or "yes" does not.
                        if (appStatusModel.getIs_live().equals("true"))
                        {
                            updateAppDialog();



                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }



            }

            // Read failures are ignored, and no dialog is shown.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Premium users get the banner removed with GONE, so it takes no layout space. Others get it
     * attached to the manager created in onCreate.
     */
    private void loadBanner()
    {

        bannerView = findViewById(R.id.bannerView);

        if (PrefUtil.Companion.isPremium(this))
            bannerView.setVisibility(View.GONE);
        else
            bannerView.setManager(adManager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        bannerView.destroy();
        isActivityLive = false;
        appStatusReference.removeEventListener(appStatusListener);
        tabAppReference.removeEventListener(tabAppListener);
        if (adManager != null) adManager.getOnAdLoadEvent().remove(loadCallback);
    }

    /**
     * Keeps tabAppLink in step with the "TabApp" node. It stays null until the node exists.
     */
    private void getTabAppLink() {

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        tabAppReference = firebaseDatabase.getReference("TabApp");

        tabAppListener = tabAppReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node leaves any earlier link in place rather than clearing it.
                if (snapshot.exists())
                    tabAppLink = snapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Builds a fresh dialog on every call. It is not cancelable, so the back key and outside taps
     * do not close it, and the button leaves for the link without dismissing it.
     */
    private void  updateAppDialog(){

        final Dialog updateAppDialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView.
        updateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateAppDialog.setContentView(R.layout.dialog_update_app);
        updateAppDialog.setCancelable(false);
        // Copies the window's current attributes and widens them to full width with height
        // following the content; they are applied just before show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(updateAppDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button btnUpdate = updateAppDialog.findViewById(R.id.btnUpdate);
        TextView lblDes = updateAppDialog.findViewById(R.id.lblDes);
        TextView lblTitle = updateAppDialog.findViewById(R.id.lblTitle);
        ImageView imgApp = updateAppDialog.findViewById(R.id.imgApp);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStatusModel.getApp_link()));
                // The link opens in a task of its own rather than on top of this activity's back
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        lblDes.setText(appStatusModel.getM_des());
        lblTitle.setText(appStatusModel.getM_title());
        // Glide.with throws when the activity is already destroyed, and the catch stops that from
        // crashing the database callback.
        try{

            Glide.with(MainAppActivity.this).load(appStatusModel.getImage_url()).into(imgApp);


        }catch (Exception e) {

            e.printStackTrace();
        }


        updateAppDialog.getWindow().setAttributes(layoutParams);
        updateAppDialog.show();
    }
    /**
     * Always asks for the legacy read and write storage permissions, whatever the API level, and
     * passes the caller's code so onRequestPermissionsResult knows which flow to resume.
     */
    private void requestReadPermission(int requestCode) {

        ActivityCompat.requestPermissions(MainAppActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    /**
     * Below API 33 (TIRAMISU) it checks READ_EXTERNAL_STORAGE; from 33 on it checks
     * READ_MEDIA_IMAGES only. For example, an API 34 device with image access granted returns
     * true.
     */
    private boolean hasReadPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ? (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) :
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * RC_READ_PERMISSION is the code used by the no-argument requestReadPermission.
     * onRequestPermissionsResult has no branch for it, so that answer only shows up in later
     * permission checks.
     */
    int RC_WRITE_PERMISSION = 2, RC_READ_PERMISSION = 3;

    @Override
    public void onClick(View v) {
        // A new Bundle per click carries the analytics message; each screen logs under its own
        // event name.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnSaveStatus:
                startActivity(new Intent(this, StatusSaverActivity.class));
                bundle.putString("message", "StatusSaverActivity button");
                firebaseAnalytics.logEvent("StatusSaver_Activity_Start", bundle);
                break;

                case R.id.btnDirectChat:
                    startActivity(new Intent(this, DirectMessageActivity.class));
                    bundle.putString("message", "DirectChatActivity button");
                    firebaseAnalytics.logEvent("DirectChat_Activity_Start", bundle);
                    break;
                
                // Premium users open the settings screen directly. Others see an interstitial when
                // one is ready, and the callback's onClosed, also reached from onShowFailed, opens
                // the screen afterwards. The analytics event is logged only on the direct paths.
                case R.id.btnSplitVideo:
                    if (PrefUtil.Companion.isPremium(App.context))
                    {
                        startActivity(new Intent(this, SettingsActivity.class));
                        Common.startAnimation(this);
                        bundle.putString("message", "SettingsActivity button");
                        firebaseAnalytics.logEvent("Settings_Activity_Start", bundle);
                    }else
                    {
                        if (adManager == null || !adManager.isInterstitialReady())
                        { 
                            startActivity(new Intent(this, SettingsActivity.class));
                            Common.startAnimation(this);
                            bundle.putString("message", "SettingsActivity button");
                            firebaseAnalytics.logEvent("Settings_Activity_Start", bundle);
                        } else
                        {

                            adManager.showInterstitial(this, contentCallback);
                            
                        }
                    }
                        
                    break;
                    
                case R.id.btnWebScan:
                startActivity(new Intent(this, WebActivity.class));
                Common.startAnimation(this);
                    bundle.putString("message", "WebActivity button");
                    firebaseAnalytics.logEvent("Web_Activity_Start", bundle);
                    break;

                case R.id.btnUpgradeMain:
                    premiumDialog.show();
                break;


            case R.id.btnPrivacyDrawer:
                openPrivacyPolicy();
                break;

                case R.id.btnShareDrawer:
                    shareApp();
                break;

                case R.id.btnRateApp:
                    rateUs();
                break;

                case R.id.btnFeedback:
                    startActivity(new Intent(this, FeedbackActivity.class));
                    Common.startAnimation(this);
                break;

                case R.id.btnFaqsDrawer:
                    startActivity(new Intent(this, FAQsActivity.class));
                    Common.startAnimation(this);
                break;

                case R.id.btnLanguages:
                    changeLanguageDialog();
                break;

                case R.id.btnWhatsAppDrawer:

                // Reads the radio group in the chooser dialog. If no button is checked,
                // getCheckedRadioButtonId returns -1, matches neither id, and the tap does
                // nothing.
                int selectedId = rgChoose.getCheckedRadioButtonId();

                if (selectedId == R.id.rbWAChoose) {
                    openWhatsApp();
                } else if (selectedId == R.id.rbWBChoose)
                    openWhatsApp();


                break;
                case R.id.btnFAQSTop:
                howToUseDialog.show();
                break;

             case R.id.btn_pro_card_drawer:
                premiumDialog.show();
                break;

                // Without access it asks with REQUEST_FILES, and onRequestPermissionsResult
                // resumes the same choice: the system video gallery when Common.isRorAbove() is
                // true, otherwise the file picker. The analytics event is logged in all three
                // branches, including when only permission was requested.
                case R.id.upload:

                    
                    if (!PermissionUtils.hasReadStoragePermission(this))
                        requestReadPermission(REQUEST_FILES);
                    else if (Common.isRorAbove())
                    {

                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                                REQUEST_LOAD_VIDEOS);

                    } else {
                        upload();
                    }
                    bundle.putString("message", "StatusUploadActivity button");
                    firebaseAnalytics.logEvent("StatusUpload_Activity_Start", bundle);
                    break;


            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Replaces the BillingIAS built in onCreate with a new one on every resume, including the
        // first.
        billingIAS =new BillingIAS(this);

    }

    private void openPrivacyPolicy() {
        String url = getResources().getString(R.string.Privacy_url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        PackageManager packageManager = getPackageManager();

        // Checking for a handler first avoids ActivityNotFoundException from startActivity and
        // shows a toast instead.
        if (packageManager.queryIntentActivities(browserIntent, 0).size() > 0) {
            startActivity(browserIntent);
        } else {
            Toast.makeText(this, "No Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    private void upload() {

        // Limits the picker to a single .mp4 video with images, camera, documents and select-all
        // turned off; the choice returns to onActivityResult under REQUEST_TAKE_GALLERY_VIDEO.
        FilePickerBuilder.getInstance().setMaxCount(1) //optional
                .setSelectedFiles(videoPaths) //optional
                .addFileSupport("MP4", new String[]{".mp4"})
                .enableVideoPicker(true)
                .enableImagePicker(false)
                .enableCameraSupport(false)
                .setActivityTitle("Please select Video")
                .enableDocSupport(false)
                .enableSelectAll(false)
                .pickPhoto(this, REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Request code for the file picker result, separate from REQUEST_LOAD_VIDEOS so
     * onActivityResult can tell which picker answered.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 32;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {

                if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {


                    try {
                        videoPaths = new ArrayList<>();
                        // The picker returns a list under "SELECTED_PHOTOS". If the extra is
                        // missing, the list is null; if it is empty, get(0) throws. Either way the
                        // catch shows the retry toast instead of opening the split screen.
                        videoPaths = (ArrayList<String>) data.getSerializableExtra("SELECTED_PHOTOS");
                        Intent intent = new Intent(this, SplitVideoActivity.class);
                        intent.putExtra("path", videoPaths.get(0));
                        startActivity(intent);
                        Common.startAnimation(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Please retry to select video...!", Toast.LENGTH_LONG).show();

                    }
                } else if (requestCode == REQUEST_LOAD_VIDEOS) {
                    // ACTION_PICK returns the chosen item as a content Uri in the result data
                    // rather than as a file path.
                    final Uri uri = data.getData();
                    Log.i("TAG", "image load");

                    if (uri == null) {
                        Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent intent = new Intent(this, SplitVideoActivity.class);
                        // Common.getPath converts the content Uri into a path; any exception it
                        // throws lands in the catch below.
                        intent.putExtra("path", Common.getPath(getApplicationContext(), uri));
                        startActivity(intent);
                        Common.startAnimation(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Please retry to select video...!", Toast.LENGTH_LONG).show();

                    }
                }


        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_DOWNLOADS) {


            if (!hasReadPermission()) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(MainAppActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    showPermissionDeniedDialog(REQUEST_DOWNLOADS);
                else
                    showNeverAskDialog();

            } else {
                // Once access is granted, the status saver opens directly, so the user does not
                // have to tap again.
                saveWatermarkToStorage();
                startActivity(new Intent(this, StatusSaverActivity.class));


            }

        } else if (requestCode == REQUEST_FILES) {
            // Same three-way choice as the upload click: explain or redirect on denial, then the
            // system gallery or the file picker depending on Common.isRorAbove().
            if (!hasReadPermission()) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(MainAppActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    showPermissionDeniedDialog(REQUEST_FILES);
                else
                    showNeverAskDialog();

            } else if (Common.isRorAbove()) {

                startActivityForResult(new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_LOAD_VIDEOS);

            } else
                upload();
        }
    }

    /**
     * Copies the bundled asset into internal storage once; later calls return at once because the
     * file already exists.
     */
    private void saveWatermarkToStorage() {
        // Create file object to save watermark image in internal storage
        File watermarkFile = new File(getFilesDir(), "watermark.png");

         if (watermarkFile.exists())
              return;
         else
         {

             try {
                // Copy the watermark from assets to internal storage
                InputStream inputStream = getAssets().open("watermark.png");
                FileOutputStream outputStream = new FileOutputStream(watermarkFile);

                // Copies in 1024-byte chunks until read returns -1 at end of stream. A 2500-byte
                // asset is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                inputStream.close();
                outputStream.close();

             } catch (IOException e) {
            e.printStackTrace();
                   }
         }
    }

    private void rateUs() {
        // The market: scheme opens the store app's own page for this package; when no app handles
        // it, the catch falls back to the web listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    private void openWhatsApp() {
        // Checks both packages: when both are installed the user picks one in a dialog; when only
        // one is, it launches directly; when neither is, a toast appears.
        try {

            Intent whatsappIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            Intent businessWhatsappIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

            if (whatsappIntent != null && businessWhatsappIntent != null) {
                // Both WhatsApp and Business WhatsApp are installed
                showBothWhatsAppDialog();
            } else if (whatsappIntent != null) {
                // Only WhatsApp is installed
                startActivity(whatsappIntent);
            } else if (businessWhatsappIntent != null) {
                // Only WhatsApp Business is installed
                startActivity(businessWhatsappIntent);
            } else {
                // Both WhatsApp and WhatsApp Business are not installed
                Toast.makeText(this, "WhatsApp and WhatsApp Business are not installed.", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void showBothWhatsAppDialog() {
        // The positive button opens the regular package and the negative one the business package;
        // the dialog closes after either tap.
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

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openRegularWhatsApp() {
        try {
            // Falls back to the business package when the regular one has no launch intent, for
            // example if it was removed after the chooser was shown.
            Intent whatsappIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");

            if (whatsappIntent != null) {
                startActivity(whatsappIntent);
            } else
            {
                openBusinessWhatsApp();
                Toast.makeText(this, "Business WhatsApp", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private void openBusinessWhatsApp() {
        try {
            Intent businessWhatsappIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

            if (businessWhatsappIntent != null) {
                startActivity(businessWhatsappIntent);
            } else {
                Toast.makeText(this, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * Opens this app's system details page, the only place left to grant a permission after "don't
     * ask again" was chosen.
     */
    public static void openSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void showPermissionDeniedDialog(int requestCode) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("You have denied permission. Read storage permission needed to recover Media into device storage.");
        // Allow asks again with the same request code, so the answer returns to the same branch of
        // onRequestPermissionsResult and can loop through this dialog until access is granted or
        // the user cancels.
        builder.setPositiveButton("Allow", (dialog, id) -> requestReadPermission(requestCode));
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
        builder.show();

    }

    /**
     * Shown when the system will no longer show the permission prompt, so the only route left is
     * the app's settings page.
     */
    private void showNeverAskDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("You have selected never ask permission. Allow permission manually from settings.");
        builder.setPositiveButton("Settings", (dialog, id) -> openSettings(this));
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
        builder.show();

    }

    private String getPlayStoreUrl(String packageName) {
        // Web form of the store listing, used for sharing because the recipient may not have the
        // store app.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    private void shareApp() {
        String url = getPlayStoreUrl(getPackageName());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "Download and try our amazing app:\n" + url;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this awesome app!");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser makes the system list every app that accepts plain text, instead of using a
        // default app.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only with the drawer closed does back show
        // the exit confirmation.
        if (drawerLayout.isOpen()) drawerLayout.closeDrawer(Gravity.START);
        else exitDialog.show();
    }

    private void setExitDialog() {

        // Cancelable, so back or an outside tap dismisses it and keeps the app open; it is drawn
        // at the bottom of the screen.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.exit_layout);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(exitDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.BOTTOM;
        exitDialog.getWindow().setAttributes(layoutParams);

        exitDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitDialog.dismiss();
                // finishAffinity closes every activity below this one in the task, so confirming
                // the exit does not land on an earlier screen.
                ActivityCompat.finishAffinity(MainAppActivity.this);
                finish();
            }
        });
    }

    private void setHowToUseDialog() {


        // Centered, cancelable dialog opened by the top FAQ button; it is built once and reused on
        // each show.
        howToUseDialog = new Dialog(this, R.style.Theme_Dialog);
        howToUseDialog.setCancelable(true);
        howToUseDialog.setContentView(R.layout.dialog_how_to_use);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(howToUseDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        howToUseDialog.getWindow().setAttributes(layoutParams);

        howToUseDialog.findViewById(R.id.btnOkHTU).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                howToUseDialog.dismiss();
            }
        });
    }

    private void setNotInstalledDialog() {

        // Shown by openWhatsApp(boolean) when the requested package has no launch intent; the
        // textView26 view closes it.
        notInstalledDialog = new Dialog(this, R.style.Theme_Dialog);
        notInstalledDialog.setCancelable(true);
        notInstalledDialog.setContentView(R.layout.not_installed_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(notInstalledDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        notInstalledDialog.getWindow().setAttributes(layoutParams);

        notInstalledDialog.findViewById(R.id.textView26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notInstalledDialog.dismiss();
            }
        });
    }

    private void setNoNetworkDialog() {

        // Not cancelable, so back cannot close it; only the retry button can, and only once a
        // network is connected.
        noNetworkDialog = new Dialog(this, R.style.Theme_Dialog);
        noNetworkDialog.setCancelable(false);
        noNetworkDialog.setContentView(R.layout.no_network_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(noNetworkDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        noNetworkDialog.getWindow().setAttributes(layoutParams);

        noNetworkDialog.findViewById(R.id.tryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    noNetworkDialog.dismiss();
                } else {
                    // Calling show() again on a dialog that is already visible does not add a
                    // second one, so a failed retry leaves the same dialog up and adds a toast.
                    checkNetworkConnection();
                    Toast.makeText(MainAppActivity.this, "No Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkNetworkConnection() {
        // Show a dialog if there is no internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline just like a network that is present but not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            // No internet connection, show dialog
            noNetworkDialog.show();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Same test as checkNetworkConnection but returns the result instead of showing the
        // dialog, so the retry button can decide whether to dismiss.
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void chooseWhatsApp() {
        // Built once in onCreate; the drawer's WhatsApp entry reads its radio group through
        // rgChoose even when the dialog is not showing.
        chooseWhatsAppDialog = new Dialog(this, R.style.Theme_Dialog);
        chooseWhatsAppDialog.setCancelable(true);
        chooseWhatsAppDialog.setContentView(R.layout.whatsapp_chooser_dialog);

        rgChoose = chooseWhatsAppDialog.findViewById(R.id.rgChooser);

        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rgChoose.getCheckedRadioButtonId();
            }
        });

        Window window = chooseWhatsAppDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The gravity is top end, so x and y are offsets from that corner, taken from the
            // toolbar dimensions to place the dialog below and inside the toolbar.
            layoutParams.gravity = Gravity.TOP | Gravity.END; // Position at top end
            layoutParams.x = getResources().getDimensionPixelSize(R.dimen.toolbar_width); // Adjust X coordinate
            layoutParams.y = getResources().getDimensionPixelSize(R.dimen.toolbar_height); // Adjust Y coordinate
            window.setAttributes(layoutParams);

            // Set dialog background
            chooseWhatsAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Adding CATEGORY_LAUNCHER keeps the intent a plain launcher start. When the package is
     * missing, the not-installed dialog replaces the chooser.
     */
    private void openWhatsApp(boolean isWhatsAppBusiness) {
        String packageName = isWhatsAppBusiness ? "com.whatsapp.w4b" : "com.whatsapp";
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);
        } else {
            notInstalledDialog.show();
            chooseWhatsAppDialog.dismiss();
        }
    }

    private void changeLanguageDialog() {
        // A new dialog and adapter are built on each opening. Row taps only record lanPos; nothing
        // changes until the confirm button is pressed.
        Dialog languagesDialog = new Dialog(this, R.style.Theme_Dialog);
        languagesDialog.setCancelable(true);
        languagesDialog.setContentView(R.layout.languages_dialog);


        RecyclerView rvLanguages = languagesDialog.findViewById(R.id.rvLanguages);
        rvLanguages.setLayoutManager(new LinearLayoutManager(this));
        TextView btnSureLanguages = languagesDialog.findViewById(R.id.btnSureLanguages);
        TextView btnCancelLanguages = languagesDialog.findViewById(R.id.btnCancelLanguages);

        LanguageAdapter adapter = new LanguageAdapter(this, arrayListLanguage, new LanguageAdapter.OnclickMedia() {
            @Override
            public void onClick(int pos) {

                lanPos = pos;
                Log.e("TAG6", "Language code: " + arrayListLanguage.get(pos).getCode());
                Log.e("TAG6", "Current locale: " + sharePref.getLocale());
            }
        });

        btnSureLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the current language does nothing and leaves the dialog open. For
                // example, with "en" stored, tapping row 1 saves "hi" and "Hindi", closes the
                // dialog and recreates the activity.
                if (!arrayListLanguage.get(lanPos).getCode().equals(sharePref.getLocale())) {

                    sharePref.setLocale(arrayListLanguage.get(lanPos).getCode());
                    sharePref.setLocaleName(arrayListLanguage.get(lanPos).getName());
                    languagesDialog.dismiss();
                    changeAppLanguage(arrayListLanguage.get(lanPos).getCode());
                    Log.e("TAG6", "onClick: " + arrayListLanguage.get(lanPos).getName());

                }
            }
        });

        btnCancelLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languagesDialog.dismiss();
            }
        });

        rvLanguages.setAdapter(adapter);


        //handling back key event
        languagesDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false still lets the dialog's default back handling run after the
                // explicit dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        languagesDialog.show();
    }

    /**
     * Clearing first keeps the list at exactly three entries if this runs again. Their order fixes
     * the positions 0 to 2 that lanPos indexes.
     */
    private void addLanguage() {
        arrayListLanguage.clear();
        arrayListLanguage.add(new LanguageClass("English", "en"));
        arrayListLanguage.add(new LanguageClass("Hindi", "hi"));
        arrayListLanguage.add(new LanguageClass("German", "de"));
    }

    private void changeAppLanguage(String languageCode) {
        // Sets the process default locale and updates the current resources, then recreates the
        // activity; on recreation attachBaseContext applies the locale saved in sharePref again.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        Resources resources = getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Recreate the activity to apply language changes
        recreate();
    }

    private void setPermissionDialog() {


        // Not cancelable, so it closes only through its two buttons; Done requests the API-level
        // permission set.
        permissionDialog = new Dialog(this, R.style.Theme_Dialog);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.permission_dialog_layout);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(permissionDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        permissionDialog.getWindow().setAttributes(layoutParams);

        permissionDialog.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                requestReadPermission();

            }
        });
        permissionDialog.findViewById(R.id.cancelPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });

    }

    private void requestReadPermission() {

        // Below API 33 it asks for legacy storage read and write; from 33 on it asks for the split
        // image and video media permissions. Both use RC_READ_PERMISSION.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            ActivityCompat.requestPermissions(MainAppActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RC_READ_PERMISSION);
        else
            ActivityCompat.requestPermissions(MainAppActivity.this,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                    RC_READ_PERMISSION);

    }

    private void setTermsAndConditionDialog() {

        // Not cancelable, so the terms stay on screen until the agree button is pressed.
        termsAndConditionDialog = new Dialog(this, R.style.Theme_Dialog);
        termsAndConditionDialog.setCancelable(false);
        termsAndConditionDialog.setContentView(R.layout.privacy_policy_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(termsAndConditionDialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        termsAndConditionDialog.getWindow().setAttributes(layoutParams);

        String termsHtml = getString(R.string.terms_and_conditions);
        // The terms string holds HTML markup, which is rendered as styled text.
        // ScrollingMovementMethod lets long terms scroll inside the TextView.
        Spanned spannedTerms = Html.fromHtml(termsHtml, Html.FROM_HTML_MODE_LEGACY);

        TextView tvTermsAndCondition = termsAndConditionDialog.findViewById(R.id.tvTermsText);
        tvTermsAndCondition.setText(spannedTerms);
        tvTermsAndCondition.setMovementMethod(new ScrollingMovementMethod());

        termsAndConditionDialog.findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsAndConditionDialog.dismiss();
                // Stores acceptance so later launches skip the dialog in onCreate.
                SharePrefrences.setTermsAccepted(MainAppActivity.this);

            }
        });
    }

    /**
     * Prepares the interstitial used by the split-video button. The show callback opens the
     * settings screen once the ad closes, and a load listener on the manager logs interstitial
     * loads; onDestroy removes that listener.
     */
    private void creatInterstitial(MediationManager adManager) {

    // As an AdPaidCallback it also receives revenue events, and those are only logged.
    contentCallback = new AdPaidCallback() {
        
        @Override
        public void onShown(@NonNull AdStatusHandler adStatusHandler) {
            Log.d("CAS Sample", "Interstitial Ad shown from " + adStatusHandler.getNetwork());
        }

        @Override
        public void onAdRevenuePaid(@NonNull AdStatusHandler adStatusHandler) {
            Log.d("CAS Sample", "Rewarded Ad revenue paid from " + adStatusHandler.getNetwork());
        }
        
        @Override
        public void onShowFailed(@NonNull String message) {
            Log.e("CAS Sample", "Interstitial Ad show failed: " + message);
            // No ad will close, so the split screen opens now.
            onClosed();
        }

        @Override
        public void onComplete() {}

        @Override
        public void onClicked() {
            Log.d("CAS Sample", "Interstitial Ad received Click");
        }

        @Override
        public void onClosed() {
            Log.d("CAS Sample", "Interstitial Ad received Close");
            // Opening the screen here rather than at the click makes the user see the ad before
            // the split screen opens.
            startActivity(new Intent(MainAppActivity.this, SettingsActivity.class));
            Common.startAnimation(MainAppActivity.this);
        }
    };

    // Loading mode 5 is manual: the content has to be loaded here.
    if (CAS.settings.getLoadingMode() == 5) {
        // Any other loading mode is left to the library.
        adManager.loadInterstitial();
    }

    // The load event is shared by all ad types on the manager, so only interstitial events are
    // logged here, until onDestroy removes the listener.
    loadCallback = new AdLoadCallback() {
        
        // Each handler checks AdType, so banner or other ad events on the same manager are not
        // logged.
        @Override
        public void onAdLoaded(@NonNull AdType adType) {
            if (adType == AdType.Interstitial)
                Log.d("CAS Sample", "Interstitial Ad loaded and ready to show");
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdType adType, @NonNull String error) {
            if (adType == AdType.Interstitial)
                Log.d("CAS Sample", "Interstitial Ad received error: " + error);
        }
    };
    // Registered on the shared manager's event, so it keeps receiving events until onDestroy
    // removes it.
    adManager.getOnAdLoadEvent().add(loadCallback);
}

}
