/*
 * Collects a song name and an optional category from two text fields and hands them to a mail app
 * through a chooser. The mail goes to the configured address with a fixed subject. An empty song
 * field blocks sending with a toast and tints its hint in the app color, and any edit to that
 * field turns the hint back to black. The back control simply finishes the screen.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class MessageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        EditText enterYourSong = findViewById(R.id.enterYourSong);
        EditText categoryName = findViewById(R.id.categoryName);

        RelativeLayout sendRelativeLayout = findViewById(R.id.SendMessage);

        sendRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the song field is required. The category may be empty, in which case the
                // body ends with "Category: " and nothing after it. Whitespace-only input counts
                // as filled.
                if (enterYourSong.getText().toString().equals("")) {
                    Toast.makeText(MessageActivity.this, "Please Type the Name of the Song.", Toast.LENGTH_SHORT).show();
                    // The tinted hint draws the eye to the empty field, and the text watcher below
                    // undoes it.
                    enterYourSong.setHintTextColor(getColor(R.color.appColor));
                } else {
                    // ACTION_SENDTO with a bare mailto: URI lets only mail handlers match, while
                    // the recipient goes in EXTRA_EMAIL as a one-element array.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_subject));
                    // For example, song "Song A" with category "Pop" gives the body "Song A
                    // Category: Pop", with four spaces before the label.
                    intent.putExtra(Intent.EXTRA_TEXT, enterYourSong.getText().toString() + "    Category: " + categoryName.getText().toString());
                    startActivity(Intent.createChooser(intent, "Send Email"));
                }
            }
        });

        enterYourSong.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Runs on every edit, deletions included, so the hint returns to black
                        // even if the field is emptied again. Only the next failed send tints it
                        // again.
                        enterYourSong.setHintTextColor(getColor(R.color.black));
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
