/*
 * Builds a subscription dialog from the premium_dialog layout and wires all of its behaviour in
 * the constructor. Prices stored in PrefUtil fill the three plan rows, and the plan saved as the
 * active subscription gets its cancel hint and the management button. Tapping a plan card stores
 * its name in subsPackage and swaps the check icons; Continue turns subsPackage into a plan index
 * for BillingIAS.launchPurchaseFlow. The terms and privacy links close this dialog before opening
 * their own screen. show and dismiss act only when the dialog is not already in the requested
 * state.
 */
package com.alvivio.statusuploader.statussaver.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivio.statusuploader.statussaver.R;

public class PremiumDialog {

    /**
     * Declared as a Context but always set from the Activity passed to the constructor. The
     * listeners use it to start activities and load drawables.
     */
    Context context;
    private Dialog premiumDialog;
    BillingIAS billingIAS;
    /**
     * Name of the plan currently picked in the dialog, one of monthly, weekly or lifeTime, read by
     * the Continue button.
     */
    String subsPackage;
    PrefUtil prefUtil;

    /**
     * The dialog is fully built and wired here but stays hidden until show is called.
     */
    public PremiumDialog(Activity context) {
        this.context = context;
        this.prefUtil = new PrefUtil(context);

        premiumDialog = new Dialog(context, R.style.Theme_Dialog);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        // Monthly is the preselected plan, matching the month check icon set further down.
        subsPackage ="monthly";

        TextView btnTermsOfUse = premiumDialog.findViewById(R.id.btnTermsOfUse);
        TextView btnPrivacyDilaog = premiumDialog.findViewById(R.id.btnPrivacyDilaog);
        String termsUnderlined = context.getResources().getString(R.string.terms_of_use);
        String privacyPolicyUnderlined = context.getResources().getString(R.string.privacy_policy);

        // Wrapping the strings in u tags makes Html.fromHtml render both link labels underlined.
        termsUnderlined = "<u>" + termsUnderlined + "</u>";
        privacyPolicyUnderlined = "<u>" + privacyPolicyUnderlined + "</u>";



        btnTermsOfUse.setText(Html.fromHtml(termsUnderlined));
        btnPrivacyDilaog.setText(Html.fromHtml(privacyPolicyUnderlined));


        TextView tvPriceMonthly = premiumDialog.findViewById(R.id.tvPriceMonthly);
        TextView tvPriceWeekly = premiumDialog.findViewById(R.id.tvPriceWeekly);
        TextView tvPriceLifetTime = premiumDialog.findViewById(R.id.tvPriceLifetTime);

        TextView tvCancelWeekly = premiumDialog.findViewById(R.id.tvCancelWeekly);
        TextView tvCancelMonthly = premiumDialog.findViewById(R.id.tvCancelMonthly);
        TextView tvCancelLifetTime = premiumDialog.findViewById(R.id.tvCancelLifetTime);
        ConstraintLayout btnCancelPDiaolg = premiumDialog.findViewById(R.id.btnCancelPDiaolg);


        // Prices come from preference keys whose suffix is the plan index used by
        // launchPurchaseFlow: key0 is monthly, key1 weekly and key2 lifetime.
        tvPriceWeekly.setText(prefUtil.getString("key1"));
        tvPriceMonthly.setText(prefUtil.getString("key0"));
        tvPriceLifetTime.setText(prefUtil.getString("key2"));
        // Opens the subscription management page with an ACTION_VIEW intent, so the subscription
        // can be managed outside the app.
        btnCancelPDiaolg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    context.startActivity(i);

                }
            }
        });
        Log.e("testcase", "PremiumDialog:11 " + PrefUtil.Companion.getPremiumString(context));
        Log.e("testcase", "PremiumDialog: 22" + prefUtil.getString("key1"));
        Log.e("testcase", "PremiumDialog:33 " + prefUtil.getString("key2"));

        // Copies the window's current attributes before changing gravity, so other window settings
        // survive setAttributes. The transparent drawable removes the default window background
        // behind the layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(premiumDialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        premiumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        premiumDialog.getWindow().setAttributes(lp);

        CardView btnWeeklyDialog = premiumDialog.findViewById(R.id.btnWeeklyDialog);
        CardView btnMonthlyDialog = premiumDialog.findViewById(R.id.btnMonthlyDialog);
        CardView btnLifeTimeDialog = premiumDialog.findViewById(R.id.btnLifeTimeDialog);

        ImageView ivWeekCheck = premiumDialog.findViewById(R.id.ivWeekCheck);
        ImageView ivMonthCheck = premiumDialog.findViewById(R.id.ivMonthCheck);
        ImageView ivLifeTimeCheck = premiumDialog.findViewById(R.id.ivLifeTimeCheck);
        ImageView btnCrossPremium = premiumDialog.findViewById(R.id.btnCrossPremium);
        // Compares the stored active plan against three product names. On a match, the management
        // button, that plan's cancel hint and its check icon are shown. Any other value, such as
        // no subscription, leaves them as the layout defines.
        if (PrefUtil.Companion.getPremiumString(context).equals("weekly_sub")) {
            btnCancelPDiaolg.setVisibility(View.VISIBLE);
            tvCancelWeekly.setVisibility(View.VISIBLE);
            ivWeekCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));

        } else if (PrefUtil.Companion.getPremiumString(context).equals("monthly_subscription")) {
            btnCancelPDiaolg.setVisibility(View.VISIBLE);
            tvCancelMonthly.setVisibility(View.VISIBLE);
            ivMonthCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));

        }
        else if (PrefUtil.Companion.getPremiumString(context).equals("yearly_subscription")) {
            btnCancelPDiaolg.setVisibility(View.VISIBLE);
            tvCancelLifetTime.setVisibility(View.VISIBLE);
            ivLifeTimeCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));

        }
        // The month check is then set whichever branch ran above, in line with the monthly default
        // in subsPackage.
        ivMonthCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));

        // Each plan card sets subsPackage and marks only its own check icon, keeping the icons and
        // the value Continue reads in step.
        btnWeeklyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsPackage = "weekly";
                ivWeekCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));
                ivMonthCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));
                ivLifeTimeCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));



            }
        });

        btnMonthlyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsPackage ="monthly";
                ivWeekCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));
                ivMonthCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));
                ivLifeTimeCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));


            }
        });

        btnLifeTimeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsPackage = "lifeTime";
                ivWeekCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));
                ivMonthCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_not_selected));
                ivLifeTimeCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.premium_selected));

            }
        });


        btnTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms dialog is shown first and this one dismissed after, so the user moves
                // from the premium screen to the terms text.
                TermsAndConditionDialog   termsAndConditionDialog = new TermsAndConditionDialog(context);
                termsAndConditionDialog.show();
                premiumDialog.dismiss();

            }
        });

        btnPrivacyDilaog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before opening the browser, so the dialog is already closed when the
                // user returns.
                premiumDialog.dismiss();
                openPrivacyPolicy();

            }
        });

        btnCrossPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumDialog.dismiss();
            }
        });

        // Continue maps subsPackage to a plan index: monthly is 0, weekly 1 and lifeTime 2, the
        // same indexes as the price keys. Any other value launches nothing.
        premiumDialog.findViewById(R.id.btnContinuePDiaolg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subsPackage.equals("monthly")) {
                    BillingIAS.Companion.launchPurchaseFlow(0, context);
                } else if (subsPackage.equals("weekly")) {
                    BillingIAS.Companion.launchPurchaseFlow(1, context);
                } else if (subsPackage.equals("lifeTime")) {
                    BillingIAS.Companion.launchPurchaseFlow(2, context);
                }
            }
        });

        // Creates the BillingIAS instance with the same Activity used for the purchase calls.
        billingIAS = new BillingIAS(context);

    }

    private void showRatingDialogIfNeeded(Context context) {
        showRatingDialog(context);
    }
    private void showRatingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate our app");
        builder.setMessage("Enjoying our app? Please take a moment to rate it!");
        builder.setPositiveButton("Rate Now", (dialog, which) -> {
        });
        builder.setNegativeButton("Later", (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows only when not already visible, so repeated calls have no extra effect.
     */
    public void show() {
        if (null != premiumDialog && !premiumDialog.isShowing()) {
            premiumDialog.show();
        }
    }

    /**
     * Mirror of show: dismisses only when visible.
     */
    public void dismiss() {
        if (null != premiumDialog && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
    }

    /**
     * Opens the privacy URL only when queryIntentActivities finds at least one activity for it.
     * Otherwise a toast reports that no browser exists, which avoids ActivityNotFoundException.
     */
    private void openPrivacyPolicy() {
        String url = context.getResources().getString(R.string.Privacy_url);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
            context.startActivity(i);
        } else {
            Toast.makeText(context, "No Browser Found", Toast.LENGTH_SHORT).show();
        }
    }
}
