/*
 * Builds a WhatsApp click-to-chat link from a country code, phone number and message, and opens it
 * in WhatsApp or WhatsApp Business, depending on which radio button is checked and which app is
 * installed. For non-premium users the screen shows a banner and, when one is ready, an
 * interstitial ad before the chat opens. In that case the link is opened from the ad callback's
 * onClosed rather than from the send click, so the typed values are kept in fields between the
 * two. A shared dialog reports a missing app, and the hint labels over the inputs hide while their
 * field has text.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;

import java.util.Objects;

public class DirectMessageActivity extends AppCompatActivity {
    CountryCodePicker countryCodePicker;
    TextInputEditText phone,message;
    RadioButton s_whatsapp;
    Button sendbtn;
    Button btnReset;
    RadioButton b_whatsapp;
    RadioGroup radioGroup;
    /**
     * phonestr starts empty. After a send it holds the full number from the picker, and together
     * with messagestr it is read again later by contentCallback's onClosed.
     */
    String targetUrl,phonestr="",messagestr;
    Dialog notInstalledDialog;
    ImageView btnBack;
    TextView tvHint,tvHintPhone;
    /**
     * Left null for premium users; the send click and onDestroy test it before use.
     */
    MediationManager adManager;
    CASBannerView bannerView;
    /**
     * Built once in creatInterstitial and passed to each showInterstitial call. Premium users
     * never reach the ad branch, so it can stay null for them.
     */
    AdCallback contentCallback;
    AdLoadCallback loadCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_message);

        // Only non-premium users get an ad manager. This must run before loadBanner, which hands
        // adManager to the banner.
        if(!PrefUtil.Companion.isPremium(App.context)){
            adManager = Objects.requireNonNull(App.adManager);
            if (adManager!=null){creatInterstitial(adManager);}else {Log.e("MainAppActivity","adManager is null");}
        }
        loadBanner(); // Ensure banner is visible if not premium
        countryCodePicker = findViewById(R.id.countryCode);
        phone = findViewById(R.id.text);
        message = findViewById(R.id.message);
        tvHint = findViewById(R.id.tvHint);
        tvHintPhone = findViewById(R.id.tvHintPhone);
        // Set focus on phone number field
        phone.requestFocus();
        sendbtn = findViewById(R.id.sendbtn);
        btnReset = findViewById(R.id.btn_reset);
        radioGroup = findViewById(R.id.radioGroup);
        btnBack = findViewById(R.id.btn_back_drect_chat);
        // isNightMode reads the configuration once here, so the black picker colours are chosen at
        // creation time only.
        if(isNightMode(this)){
            countryCodePicker.setContentColor(Color.BLACK);
            countryCodePicker.setArrowColor(Color.BLACK);
            countryCodePicker.setDialogTextColor(Color.BLACK);
        }
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field with setText("") after a send or a reset also lands here with
                // length 0, so the hint comes back without extra code.
                if (s.length() > 0){
                    tvHint.setVisibility(View.INVISIBLE);
                }else {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same hint rule as the message field, for the phone hint label.
                if (s.length() > 0){
                    tvHintPhone.setVisibility(View.INVISIBLE);
                }else {
                    tvHintPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The dialog must exist before any send click, since both the direct path and onClosed
        // call show() on it.
        setNotInstalledDialog();
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                messagestr = message.getText().toString();
                phonestr = phone.getText().toString();
                // Both fields must be non-empty; otherwise both get an error mark, even when only
                // one is blank.
                if (!messagestr.isEmpty() && !phonestr.isEmpty()){
                // Linking the phone field to the picker lets getFullNumber join the selected
                // country code with the typed digits, e.g. code 1 and 5550100 give 15550100, with
                // no plus sign.
                countryCodePicker.registerCarrierNumberEditText(phone);
                phonestr = countryCodePicker.getFullNumber();
                if (phonestr !=null){
                    radioGroup.getCheckedRadioButtonId();
                    s_whatsapp = findViewById(R.id.s_whatsapp);
                    b_whatsapp = findViewById(R.id.b_whatsapp);

                    // When an interstitial is ready, only the ad is shown here. The chat opens
                    // later from contentCallback.onClosed, which repeats the link building below
                    // using the values just stored in phonestr and messagestr.
                    if (adManager != null && adManager.isInterstitialReady()){
                        adManager.showInterstitial(DirectMessageActivity.this,contentCallback);
                    } else {
                        if (s_whatsapp.isChecked()) {
                            // Both choices build the same link, and Uri.encode escapes the
                            // message, so "hi there" becomes text=hi%20there. If neither button is
                            // checked, targetUrl keeps its earlier value and the else branch below
                            // shows the dialog.
                            targetUrl = "https://api.whatsapp.com/send?phone=" + phonestr + "&text=" + Uri.encode(messagestr);
                        } else if (b_whatsapp.isChecked()) {
                            targetUrl = "https://api.whatsapp.com/send?phone=" + phonestr + "&text=" + Uri.encode(messagestr);
                        }

                        try {
                            // The radio choice only decides which package must be installed,
                            // com.whatsapp or com.whatsapp.w4b; the view intent itself names no
                            // package.
                            if (s_whatsapp.isChecked() && isWhatsAppInstalled()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                                startActivity(intent);
                                // The fields are cleared only after startActivity returns, so a
                                // launch that throws keeps the user's input.
                                message.setText("");
                                phone.setText("");
                            } else if (b_whatsapp.isChecked() && isWhatsAppBusinessInstalled()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                                startActivity(intent);
                                message.setText("");
                                phone.setText("");
                            } else {
                                notInstalledDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAG4", "onClick: " + e.getMessage());
                            Toast.makeText(DirectMessageActivity.this, "Error opening link", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else{
                    Log.e("TAG4", "onClick: not installed");
                    Toast.makeText(DirectMessageActivity.this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
                } else {
                    phone.setError("Please enter the phone no.");
                    message.setError("Please enter your message");
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow just closes this screen, unlike the system back handled
                // in onBackPressed.
                finish();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone.setText("");
                message.setText("");
            }
        });
    }
    /**
     * Expects adManager to be set already for non-premium users; premium users get the banner
     * removed from the layout instead of a manager.
     */
    private void loadBanner(){
        bannerView = findViewById(R.id.bannerView);
        if(PrefUtil.Companion.isPremium(DirectMessageActivity.this)){
            bannerView.setVisibility(View.GONE);
        }else {
            bannerView.setManager(adManager);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerView was assigned in loadBanner during onCreate, so it is set by the time this
        // runs.
        bannerView.destroy(); // Destroy banner
        // The manager comes from App and outlives this activity. Removing the anonymous
        // loadCallback stops the manager from keeping a reference to this destroyed screen.
        if (adManager != null) adManager.getOnAdLoadEvent().remove(loadCallback);
    }

    /**
     * Sets up the ad callbacks for this screen: contentCallback decides what happens around a
     * shown interstitial, and loadCallback only logs load results. It returns early for premium
     * users, repeating the check made in onCreate.
     */
    private void creatInterstitial(MediationManager adManager){
        if (PrefUtil.Companion.isPremium(App.context)) return;
        contentCallback = new AdPaidCallback() {
            @Override
            public void onShown(@NonNull AdStatusHandler status) {
                Log.d("CAS Sample", "Interstitial Ad shown from " + status.getNetwork());
            }

            @Override
            public void onAdRevenuePaid(@NonNull AdStatusHandler status) {
                Log.d("CAS Sample", "Rewarded Ad revenue paid from " + status.getNetwork());
            }

            @Override
            public void onShowFailed(String message) {
                Log.e("CAS Sample", "Interstitial Ad show failed: " + message);
                // No ad will close, so the chat opens now.
                onClosed();
            }

            @Override
            public void onClicked() {
                Log.d("CAS Sample", "Interstitial Ad received Click");
            }

            @Override
            public void onClosed() {
                Log.d("CAS Sample", "Interstitial Ad received Close");
                // Uses the phonestr and messagestr stored by the send click, then repeats the
                // direct path: the same link, the same package check, the same clearing and the
                // same error handling.
                if (s_whatsapp.isChecked()) {
                    targetUrl = "https://api.whatsapp.com/send?phone=" + phonestr + "&text=" + Uri.encode(messagestr);
                } else if (b_whatsapp.isChecked()) {
                    targetUrl = "https://api.whatsapp.com/send?phone=" + phonestr + "&text=" + Uri.encode(messagestr);
                }
                try {
                    if (s_whatsapp.isChecked() && isWhatsAppInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        startActivity(intent);
                        message.setText("");
                        phone.setText("");
                    } else if (b_whatsapp.isChecked() && isWhatsAppBusinessInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        startActivity(intent);
                        message.setText("");
                        phone.setText("");
                    } else {
                        notInstalledDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG4", "onClick: " + e.getMessage());
                    Toast.makeText(DirectMessageActivity.this, "Error opening link", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }

        };
        // An interstitial load is requested here only when the CAS loading mode setting equals 5;
        // in any other mode this method requests no load itself.
        if (CAS.settings.getLoadingMode() == 5) {
            adManager.loadInterstitial();
        }
        loadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdType adType) {
                if (adType == AdType.Interstitial) {
                    Log.d("CAS Sample", "Interstitial Ad loaded and ready to show");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdType adType, String message) {
                if (adType == AdType.Interstitial) {
                    Log.d("CAS Sample", "Interstitial Ad received error: " + message);
                }
            }
        };
        // Kept in a field so that onDestroy can remove this same instance from the load event.
        adManager.getOnAdLoadEvent().add(loadCallback);
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false. GET_ACTIVITIES only affects what information is returned.
     */
    private boolean isWhatsAppInstalled() {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as isWhatsAppInstalled, for the business package.
     */
    private boolean isWhatsAppBusinessInstalled(){
        PackageManager packageManager= getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            return true;
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    private void setNotInstalledDialog(){
        // Created once and reused. setCancelable(true) lets the back key dismiss it, as well as
        // the OK view.
        notInstalledDialog = new Dialog(this,R.style.Theme_Dialog);
        notInstalledDialog.setCancelable(true);
        notInstalledDialog.setContentView(R.layout.not_installed_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only the gravity changes, centring
        // the dialog.
        params.copyFrom(notInstalledDialog.getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        notInstalledDialog.getWindow().setAttributes(params);

        View ok = notInstalledDialog.findViewById(R.id.textView26);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notInstalledDialog.dismiss();
            }
        });
    }

    /**
     * Returns the label of the checked radio button, or null when nothing is checked (id -1).
     */
    private String getSelectedRadioButtonText() {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            RadioButton radioButton = findViewById(selectedId);
            return radioButton.getText().toString();
        }
        return null;
    }

    public boolean isNightMode(Context context) {
        // UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so other mode bits such as the
        // UI type do not affect the comparison.
        return  (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
    @Override
    public void onBackPressed() {
        // System back opens MainAppActivity and finishes this screen, rather than just returning
        // to whatever started it.
        Intent intent = new Intent(this, MainAppActivity.class);
        startActivity(intent);
        finish();
    }
}
