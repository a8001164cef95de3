/*
 * Collects feedback text and a type chosen by radio button, then hands both to an email app
 * through a mailto send intent. The subject starts as "Issue", and the radio listener replaces it
 * as the selection changes, so the send click reads whatever was chosen last. An upgrade area
 * opens a PremiumDialog, and the back arrow opens the main screen with a transition.
 */
package com.alvivio.statusuploader.statussaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivio.statusuploader.statussaver.model.PremiumDialog;

public class FeedbackActivity extends AppCompatActivity {
    EditText etFeedback;
    TextView btnSendFeedback;
    ImageView btnBack;
    RadioGroup radioGroup;
    ConstraintLayout btnUpgrade;
    /**
     * Used as the email subject. It stays "Issue" until a radio selection changes it.
     */
    String subject = "Issue";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        btnBack = findViewById(R.id.btnBackFeedback);
        etFeedback = findViewById(R.id.etIssue);
        etFeedback.requestFocus();
        btnUpgrade = findViewById(R.id.constraintLayout6);
        PremiumDialog premiumDialog = new PremiumDialog(FeedbackActivity.this);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                premiumDialog.show();
            }
        });
        btnSendFeedback = findViewById(R.id.btnSendFeedback);
        radioGroup = findViewById(R.id.rgFeedback);

        RadioButton rbIssue = findViewById(R.id.rbIssue);
        RadioButton rbFeedback = findViewById(R.id.rbFeedback);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen as a new activity and plays the transition from
                // Common.startAnimation.
                startActivity(new Intent(FeedbackActivity.this,MainAppActivity.class));
                Common.startAnimation(FeedbackActivity.this);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids other than the two known buttons leave the subject unchanged.
                if(checkedId == R.id.rbIssue){
                    subject = "Issue";
                } else if (checkedId== R.id.rbFeedback) {
                    subject = "Feedback";
                }
            }
        });
        btnSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means text made only of spaces or line breaks counts as empty and gets
                // the toast.
                String issue = etFeedback.getText().toString().trim();
                if (!issue.isEmpty()){
                    sendEmail(issue,subject);
                }
                else {
                    Toast.makeText(FeedbackActivity.this, "Please write something to proceed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void sendEmail(String issue,String subject) {
        // The address is fixed in the URI, while the subject and body go in as extras that email
        // apps read to fill in the draft.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + "recipient@example.com")); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, issue);

        // If no installed app can handle the intent, resolveActivity returns null and the method
        // returns without showing any message.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

}
