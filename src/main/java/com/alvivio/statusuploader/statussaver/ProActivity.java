/*
 * Shows the activity_pro layout and nothing else; no listeners or other logic are attached to it.
 */
package com.alvivio.statusuploader.statussaver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ProActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
    }

}
