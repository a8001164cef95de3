/*
 * Shows five FAQ questions, and tapping one expands or collapses its answer while the arrow at the
 * end of the question changes to match. All wiring happens in initAll, which onCreate calls after
 * setContentView because the view lookups need the inflated layout. An upgrade button opens a
 * PremiumDialog, and the back arrow closes the screen.
 */
package com.alvivio.statusuploader.statussaver;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivio.statusuploader.statussaver.model.PremiumDialog;

public class FAQsActivity extends AppCompatActivity {
    /**
     * The fields come in question and answer pairs; each question view is the tap target for the
     * answer listed after it.
     */
    TextView tvQClipWaveDo,tvClipWaveAns,tvQHowToUSe,tvAnsHowtoUse,tvQSplitFeature,tvAnsSplitFeature,tvQWaterMark,tvAnsWaterMark,tvQCancelSubs,tvAnsCancelSubs;
    ConstraintLayout btnUpgrade;
    ImageView btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        initAll();
    }
    private void initAll(){
        tvQClipWaveDo = findViewById(R.id.tvQClipwaveDo);
        tvClipWaveAns = findViewById(R.id.tvAnsClipwaveDo);
        tvQHowToUSe = findViewById(R.id.tvQHowToUse);
        tvAnsHowtoUse = findViewById(R.id.tvAnsHowToUse);
        tvQSplitFeature = findViewById(R.id.tvQSplitFeature);
        tvAnsSplitFeature = findViewById(R.id.tvAnsSplitFeature);
        tvQWaterMark = findViewById(R.id.tvQWaterMark);
        tvAnsWaterMark = findViewById(R.id.tvAnsWaterMark);
        tvQCancelSubs = findViewById(R.id.tvQCancelSubs);
        tvAnsCancelSubs = findViewById(R.id.tvAnsCancelSubs);
        btnUpgrade = findViewById(R.id.btnUpgradeFAQs);
        // A single dialog is built up front, with this activity as its context, and shown again on
        // each upgrade tap.
        PremiumDialog premiumDialog = new PremiumDialog(FAQsActivity.this);
        btnBack = findViewById(R.id.btn_back_faqs);
        // collapseArrow marks an expanded answer and expandArrow a collapsed one. Both Drawable
        // instances are shared by all five questions.
        Drawable collapseArrow = FAQsActivity.this.getResources().getDrawable(R.drawable.btncollapse);
        Drawable expandArrow = FAQsActivity.this.getResources().getDrawable(R.drawable.btn_expand);
       btnBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                premiumDialog.show();
            }
        });
        tvQClipWaveDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only GONE counts as collapsed, so an answer that is VISIBLE or INVISIBLE is
                // hidden on tap; the starting state comes from the layout. The arrow goes in the
                // right-hand drawable slot and is sized by the drawable's own bounds.
                if (tvClipWaveAns.getVisibility() == View.GONE){
                    tvClipWaveAns.setVisibility(View.VISIBLE);
                    tvQClipWaveDo.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseArrow, null);
                }else {
                    tvClipWaveAns.setVisibility(View.GONE);
                    tvQClipWaveDo.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrow, null);
                }
            }
        });
        // Same toggle for the how-to-use answer. Each listener touches only its own pair, so
        // several answers can be open at once.
        tvQHowToUSe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvAnsHowtoUse.getVisibility() == View.GONE){
                    tvAnsHowtoUse.setVisibility(View.VISIBLE);
                    tvQHowToUSe.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseArrow, null);
                }else {
                    tvAnsHowtoUse.setVisibility(View.GONE);
                    tvQHowToUSe.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrow, null);
                }
            }
        });
        // Same toggle for the split-feature answer.
        tvQSplitFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvAnsSplitFeature.getVisibility() == View.GONE){
                    tvAnsSplitFeature.setVisibility(View.VISIBLE);
                    tvQSplitFeature.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseArrow, null);
                }else {
                    tvAnsSplitFeature.setVisibility(View.GONE);
                    tvQSplitFeature.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrow, null);
                }
            }
        });
        // Same toggle for the watermark answer.
        tvQWaterMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvAnsWaterMark.getVisibility() == View.GONE){
                    tvAnsWaterMark.setVisibility(View.VISIBLE);
                    tvQWaterMark.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseArrow, null);
                }else {
                    tvAnsWaterMark.setVisibility(View.GONE);
                    tvQWaterMark.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrow, null);
                }
            }
        });
        // Same toggle for the subscription answer, the last of the five pairs.
        tvQCancelSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvAnsCancelSubs.getVisibility() == View.GONE){
                    tvAnsCancelSubs.setVisibility(View.VISIBLE);
                    tvQCancelSubs.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseArrow, null);
                }else {
                    tvAnsCancelSubs.setVisibility(View.GONE);
                    tvQCancelSubs.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrow, null);
                }
            }
        });
    }
}
