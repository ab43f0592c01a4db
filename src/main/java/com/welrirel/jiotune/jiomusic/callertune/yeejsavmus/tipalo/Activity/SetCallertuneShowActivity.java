/*
 * Shows one layout state for five seconds, then swaps SetLay2 out for SetLay1 and only from then
 * on lets back presses close the screen. The system back key and the on-screen back control both
 * go through onBackPressed, so both are ignored during the first five seconds.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class SetCallertuneShowActivity extends AppCompatActivity {

    /**
     * Gate for onBackPressed, set true only by the delayed swap.
     */
    public boolean back = false;

    @Override
    public void onBackPressed() {
        if (back) {
            finish();
            back = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_callertune_show);

        LinearLayout SetLay1 = findViewById(R.id.SetLay1);
        LinearLayout SetLay2 = findViewById(R.id.SetLay2);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                back = true;
                SetLay1.setVisibility(View.VISIBLE);
                SetLay2.setVisibility(View.GONE);
            }
        }, 5000);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
