/*
 * Shows the activity_remove layout, whose installnow view opens the link held in
 * SplashActivity.appLink with a generic view intent.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class ActivityRemove extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);
        findViewById(R.id.installnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at click time, so a value set on SplashActivity after this
                // screen is created still applies. Parsing and launching depend on that static
                // string being set.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.appLink)));
            }
        });
    }
}
