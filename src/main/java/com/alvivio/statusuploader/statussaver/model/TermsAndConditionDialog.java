/*
 * Shows the terms_and_conditions string, parsed as HTML, in a centred, scrollable dialog whose
 * Agree button closes it and records acceptance through SharePrefrences. show and dismiss check
 * the current visibility first, so calling either twice has no extra effect.
 */
package com.alvivio.statusuploader.statussaver.model;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.SharePrefrences;

public class TermsAndConditionDialog {

    Dialog termsAndConditionDialog;

    public TermsAndConditionDialog(Context context) {
        termsAndConditionDialog = new Dialog(context, R.style.Theme_Dialog);
        // Not cancelable, so back presses and outside taps leave it open until Agree is tapped or
        // dismiss is called.
        termsAndConditionDialog.setCancelable(false);
        termsAndConditionDialog.setContentView(R.layout.privacy_policy_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(termsAndConditionDialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        termsAndConditionDialog.getWindow().setAttributes(lp);
        String termsHtml =  context.getString(R.string.terms_and_conditions);

        Spanned spanned = Html.fromHtml(termsHtml, Html.FROM_HTML_MODE_LEGACY);

        TextView tvTermsText = termsAndConditionDialog.findViewById(R.id.tvTermsText);
        tvTermsText.setText(spanned);
        // ScrollingMovementMethod lets the TextView scroll long terms text within its own bounds.
        tvTermsText.setMovementMethod(new ScrollingMovementMethod());
        termsAndConditionDialog.findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is recorded only by this button; calling dismiss closes the dialog
                // without recording it.
                termsAndConditionDialog.dismiss();
                SharePrefrences.setTermsAccepted(context);
            }
        });
    }

    public void show() {
        if (null != termsAndConditionDialog && !termsAndConditionDialog.isShowing()) {
            termsAndConditionDialog.show();
        }
    }

    public void dismiss() {
        if (null != termsAndConditionDialog && termsAndConditionDialog.isShowing()) {
            termsAndConditionDialog.dismiss();
        }
    }

}
