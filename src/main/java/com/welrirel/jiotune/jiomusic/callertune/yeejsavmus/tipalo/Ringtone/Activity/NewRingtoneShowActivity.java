/*
 * Plays one tone at a time from a list passed in by the launching intent, with play and pause,
 * next and previous, a seek bar and elapsed and total time labels, and offers to set the tone as
 * ringtone, notification or alarm, open the caller-tune screen, or share it. onCreate reads the
 * list and paging state from the intent, builds a single MediaPlayer and starts a Handler loop
 * that refreshes the labels once a second. Next walks audioList and, at its end, asks
 * getRingtoneList for another server page. Ringtone changes go through setDefaultRingtone. If the
 * write-settings permission is missing, the choice is parked in Const fields and finished in
 * onActivityResult. The fields position, nowMusicPosition and isPlaying are shared by the
 * playback, dialog and lifecycle methods.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SetCallertuneShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiService;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewRingtoneShowActivity extends AppCompatActivity {

    /**
     * One player serves every tone. Track changes reset and reload it, and onDestroy releases it
     * and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    public ImageView playAndPause, playNext, playPrevious, playAudioImage;
    public TextView SongName1, StartTime, EndTime;
    /**
     * nowMusicPosition is the offset in ms saved by pauseAudio, and 0 tells resumeAudio to reload
     * from the start. totalRecords is the server's count of tones in the category, which
     * playNextAudio compares with audioList's size.
     */
    public int randomImageResource, nowMusicPosition = 0, totalRecords = 0;
    public boolean pp = false;
    public Handler handler;
    /**
     * Both are in ms, written by the handler tick from the player's position and duration.
     */
    private int startTime, endTime;
    public SeekBar MusicSeekBar;
    private List<RingtoneModelClass> audioList;
    /**
     * Index into audioList of the current tone. Every dialog action reads it at the moment its
     * callback runs, not when the dialog opened.
     */
    private int position ;
    /**
     * Page number last requested. playNextAudio increments it before fetching and a failed fetch
     * decrements it.
     */
    public int currentPage = 0;
    /**
     * Gates the label and seek-bar refresh in the handler tick. It is set true after a start and
     * false on completion.
     */
    private boolean isPlaying = false;
    public String categoryName = "";
    /**
     * Set once a fetch returns an empty page. After that getRingtoneList returns at once and
     * playNextAudio falls through to the end-of-list toast.
     */
    private boolean isLastPage = false;
    /**
     * The artwork is chosen uniformly from these eight drawables, e.g. index 5 gives playaudio6.
     */
    private int[] imageArray = {
            R.drawable.playaudio1,
            R.drawable.playaudio2,
            R.drawable.playaudio3,
            R.drawable.playaudio4,
            R.drawable.playaudio5,
            R.drawable.playaudio6,
            R.drawable.playaudio7,
            R.drawable.playaudio8
    };
    private Random random = new Random();

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ringtone_show);


        // Missing numeric extras default to 0, so with no extras the first tone is shown and the
        // first page is assumed already loaded.
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        totalRecords = intent.getIntExtra("totalRecords", 0);
        categoryName = intent.getStringExtra("categoryName");
        currentPage = intent.getIntExtra("currentPage", 0);

        Log.e("BVMMMM", "totalRecords" + totalRecords);
        Log.e("BVMMMM", "categoryName" + categoryName);
        Log.e("BVMMMM", "currentPage" + currentPage);
        // The list must be present in the intent, because size() is called on it straight away.
        // getRingtoneList later appends to it.
        audioList = (List<RingtoneModelClass>) intent.getSerializableExtra("ringtonesList");
        Log.e("BVMMMM", "onCreate" + audioList.size());
        SongName1 = findViewById(R.id.SongName1);
        playAndPause = findViewById(R.id.playAndPause);
        playNext = findViewById(R.id.playNext);
        playPrevious = findViewById(R.id.playPrevious);
        playAudioImage = findViewById(R.id.playAudioImage);
        StartTime = findViewById(R.id.startTime);
        EndTime = findViewById(R.id.endTime);
        MusicSeekBar = findViewById(R.id.MusicSeekBar);

        setRandomImage();


        // The shown name is the file name up to its last dot, e.g. "rain.night.mp3" shows
        // "rain.night". The name must contain a dot for substring to succeed.
        String fileName = audioList.get(position).getFileName();
        int dotIndex = fileName.lastIndexOf(".");
        String songName = fileName.substring(0, dotIndex);
        // The label must be selected before a marquee-ellipsized TextView will scroll.
        SongName1.setSelected(true);
        SongName1.setText(songName);


        mediaPlayer = new MediaPlayer();
        // Audio attributes are applied before any data source is set, which MediaPlayer requires.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build());

        // Completion restores the play icon and clears isPlaying so the tick stops moving the
        // labels. nowMusicPosition keeps whatever it last held.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    playAndPause.setImageResource(R.drawable.ic_play);
                    isPlaying = false;
                }
            }
        });

        try {
            mediaPlayer.setDataSource(audioList.get(position).getPath());
            // No prepared listener is set yet, so this load does not start playing by itself. The
            // first play tap finds the player idle and calls resumeAudio. With nowMusicPosition at
            // 0, resumeAudio reloads the source with a listener that starts it.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 0 reposts itself every 1000 ms until onDestroy removes it. The time labels
        // and seek bar are refreshed only while isPlaying is true, and any other message is left
        // unhandled.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    Log.d("AudioTimestamp", "Current Position: " + currentPosition + " milliseconds");
                    if (isPlaying) {
                        startTime = mediaPlayer.getCurrentPosition();
                        endTime = mediaPlayer.getDuration();
                        StartTime.setText(formatTime(startTime));
                        EndTime.setText(formatTime(endTime));
                        updateUI(currentPosition);
                    }
                    handler.sendEmptyMessageDelayed(0, 1000);
                    return true;
                }

                return false;
            }
        });
        // Only user drags seek the player. updateUI's own setProgress arrives with fromUser false,
        // so the tick cannot feed back into seekTo.
        MusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    updateUI(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }
        });
        // Queues the first tick immediately. The handler then keeps itself alive with delayed
        // posts.
        isPlaying = true;
        handler.sendEmptyMessage(0);

        // The toggle asks the player itself rather than isPlaying. Pausing saves the offset, and
        // resuming either seeks back to it or reloads when it is 0.
        playAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    pauseAudio();
                    playAndPause.setImageResource(R.drawable.ic_play);

                } else {
                    resumeAudio(position);
                    playAndPause.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(view -> {
            onBackPressed();
        });
        // Stopping and zeroing the offset before the options dialog means the next play tap
        // reloads the tone from the start through resumeAudio.
        findViewById(R.id.setupPop).setOnClickListener(view -> {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.seekTo(0);
                nowMusicPosition = 0;
                playAndPause.setImageResource(R.drawable.ic_play);
            }
            DialogMethod();
        });
        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adsCcc is a static counter shared with previous and other screens. An
                // interstitial is shown on every playCount-th tap, e.g. with playCount 3 on taps
                // 3, 6 and 9, and the track changes only once the ad is dismissed. playCount must
                // be nonzero for the modulo.
                if (++DashBoardActivity.adsCcc % SplashActivity.playCount == 0) {
                    new ADs(NewRingtoneShowActivity.this);
                    Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {
                            if (ADs.progressDialog.isShowing())
                                ADs.progressDialog.dismiss();

                            playNextAudio();
                        }
                    }, SplashActivity.interPrio_pg1);
                } else {
                    playNextAudio();
                }
            }
        });

        // Increments the same counter as next, so mixed next and previous taps count toward one
        // shared ad cadence.
        playPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++DashBoardActivity.adsCcc % SplashActivity.playCount == 0) {
                    new ADs(NewRingtoneShowActivity.this);
                    Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {
                            if (ADs.progressDialog.isShowing())
                                ADs.progressDialog.dismiss();

                            playPreviousAudio();
                        }
                    }, SplashActivity.interPrio_pg1);
                } else {
                    playPreviousAudio();
                }
            }
        });
        ImageView info = findViewById(R.id.info);
        // Every item of the popup menu opens the same notice dialog, because the listener ignores
        // which item was chosen.
        info.setOnClickListener(view -> {

            PopupMenu popupMenu = new PopupMenu(NewRingtoneShowActivity.this, info);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    NoticeDialog();
                    return true;
                }
            });
            popupMenu.show();

        });


    }


    /**
     * Shows, without creating it, the folder path for saved tones. On API 30 and up it lies under
     * the public Ringtones directory. Below that it is built under Android/data/<package> on
     * external storage. Both end in <app name>/Ringtones.
     */
    private void NoticeDialog() {
        Dialog dialog = new Dialog(NewRingtoneShowActivity.this);
        dialog.setContentView(R.layout.notice_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);
        ImageView close = dialog.findViewById(R.id.close);
        dialog.setCancelable(true);
        TextView path = dialog.findViewById(R.id.path);
        File dir;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), getResources().getString(R.string.app_name) + File.separator + "Ringtones");
        else {
            String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            dir = new File(destinationPath + "/Android/data/" + getPackageName() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Ringtones");
        }

        path.setText("Path :- " + dir.getAbsolutePath());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Restarts playback of audioList[position]. A saved position of 0 (cleared when the player is
     * stopped) or equal to the duration counts as finished, so the source is reloaded and started
     * once prepared. Otherwise playback resumes from the saved offset, e.g. paused at 12,345 ms of
     * 30,000 ms seeks to 12,345.
     */
    private void resumeAudio(int position) {
        String fileName = audioList.get(position).getFileName();
        int dotIndex = fileName.lastIndexOf(".");
        String songName = fileName.substring(0, dotIndex);
        SongName1.setText(songName);


        if (mediaPlayer != null) {
            // Stays 0 when the player reports a negative duration. A saved offset of 0 then still
            // matches and forces a reload.
            int duration = 0;
            Log.e("dfd", "nowMusicPosition " + nowMusicPosition);
            Log.e("dfd", "mediaPlayer.getDuration() " + mediaPlayer.getDuration());
            if (mediaPlayer.getDuration() >= 0) {
                Log.e("dfd", "mediaPlayer.getDuration() more " + mediaPlayer.getDuration());
                duration = mediaPlayer.getDuration();
            } else {
                Log.e("dfd", "mediaPlayer.getDuration() fro " + mediaPlayer.getDuration());
            }
            Log.e("dfd", "duration " + duration);

            if (nowMusicPosition == 0 || nowMusicPosition == duration) {
                try {
                    // The listener is attached before reset so the freshly prepared source starts
                    // on its own and marks isPlaying.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            isPlaying = true;
                        }
                    });
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioList.get(position).getPath());
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mediaPlayer.seekTo(nowMusicPosition);
                mediaPlayer.start();
                isPlaying = true;
                // The offset is re-read after starting so it reflects where playback actually
                // resumed.
                nowMusicPosition = mediaPlayer.getCurrentPosition();
            }

        }
    }

    /**
     * The drawable is set directly first, then Glide loads the same resource again with corners
     * rounded by 22 px and replaces it.
     */
    private void setRandomImage() {
        randomImageResource = getRandomImage();

        playAudioImage.setImageResource(randomImageResource);
        int radius = 22;
        int margin = 0;
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(radius, margin);
        Glide.with(this).load(randomImageResource).apply(new RequestOptions().transform(transformation)).into(playAudioImage);

    }

    /**
     * The callback runs only after every requested permission is granted. A denial shows a toast
     * and the callback never fires, so the dialog action stops there. On API 33 and up the request
     * is for media audio plus audio settings. Below that it is storage read and write plus audio
     * settings.
     */
    public void checkPermissions(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.with(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            Toast.makeText(NewRingtoneShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onPermissionGranted() {
                            callback.onComplete();

                        }
                    })
                    .setPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS})
                    .check();
        } else {
            TedPermission.with(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            Toast.makeText(NewRingtoneShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onPermissionGranted() {
                            callback.onComplete();
                        }
                    })
                    .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS})
                    .check();
        }
    }


    /**
     * Options for the current tone. The ringtone, notification and alarm rows pass RingtoneManager's
     * type for each, and share passes 101. The tone's file name is used for both name arguments, and its path
     * as the URL.
     */
    private void DialogMethod() {
        Dialog dialog = new Dialog(NewRingtoneShowActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_funcationality);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);
        LinearLayout setRingtone = dialog.findViewById(R.id.setRingtone);
        LinearLayout setNotification = dialog.findViewById(R.id.setNotification);
        LinearLayout setAlarm = dialog.findViewById(R.id.setAlarm);
        LinearLayout setCallertune = dialog.findViewById(R.id.setCallertune);
        LinearLayout setShare = dialog.findViewById(R.id.setShare);


        // When system settings are writable, an ad runs first: rewarded if REWARDS is 1, otherwise
        // interstitial. The ringtone is set on dismissal. When they are not writable,
        // setDefaultRingtone is called directly with no ad and asks for the write-settings
        // permission itself.
        setRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        if (Settings.System.canWrite(getApplicationContext())) {
                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadRewardedPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);

                            } else {
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }

                        } else
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                    }
                });
            }
        });
        // Same flow as the ringtone row, with the notification type.
        setNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        if (Settings.System.canWrite(getApplicationContext())) {
                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadRewardedPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);
                            } else{
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }
                        }
                        else
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                    }
                });
            }
        });

        // Same flow as the ringtone row, with the alarm type.
        setAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        if (Settings.System.canWrite(getApplicationContext())) {
                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadRewardedPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);
                            } else{
                                new ADs(NewRingtoneShowActivity.this);
                                Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing())
                                            ADs.progressDialog.dismiss();
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NewRingtoneShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }
                        }
                        else
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NewRingtoneShowActivity.this, audioList.get(position).getPath());


                    }
                });
            }
        });
        // Unlike the other rows, this dialog is dismissed only after permission is granted. The
        // caller-tune screen opens after an interstitial, without passing the current tone.
        setCallertune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                        new ADs(NewRingtoneShowActivity.this);
                        Utils.loadInterPriority(NewRingtoneShowActivity.this, new Utils.MyAdListener() {
                            @Override
                            public void onAdDismissed() {
                                if (ADs.progressDialog.isShowing())
                                    ADs.progressDialog.dismiss();
                                startActivity(new Intent(NewRingtoneShowActivity.this, SetCallertuneShowActivity.class));
                            }
                        }, SplashActivity.interPrio_pg1);

                    }
                });

            }
        });
        // Sharing skips ads and the write-settings check. SetTone receives code 101 in place of a
        // RingtoneManager type.
        setShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        new SetTone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), audioList.get(position).getPath(), 101, NewRingtoneShowActivity.this).execute("");
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Integer division truncates to whole seconds, e.g. 125,400 ms gives 125 s, which is 2 min 5
     * s, shown as "02:05". Minutes are not capped, so 6,000,000 ms shows "100:00", and -1 shows
     * "00:00".
     */
    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * nextInt's bound is the array length, so the index stays within 0 to 7.
     */
    private int getRandomImage() {
        int randomIndex = random.nextInt(imageArray.length);
        return imageArray[randomIndex];
    }

    /**
     * The saved offset is what resumeAudio seeks to on the next play tap.
     */
    private void pauseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            nowMusicPosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Used by next and previous. It zeroes the saved offset and loads with the synchronous prepare
     * on the calling thread before starting. Only IOException is caught and printed, and the pause
     * icon is shown before loading begins.
     */
    private void playAudio(int position) {
        String fileName = audioList.get(position).getFileName();
        int dotIndex = fileName.lastIndexOf(".");
        String songName = fileName.substring(0, dotIndex);
        SongName1.setText(songName);

        playAndPause.setImageResource(R.drawable.ic_pause);
        nowMusicPosition = 0;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioList.get(position).getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlaying = true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * The condition means size is at most totalRecords. Before the last index it advances and
     * plays. At the last index it requests the next page without playing anything, and a later tap
     * plays the appended tone. E.g. total 25, 10 loaded, position 9: page 1 is fetched, the list
     * grows to 20, and the next tap plays index 10.
     */
    private void playNextAudio() {
        if (audioList.size() < totalRecords || audioList.size() == totalRecords) {
            if (position < audioList.size() - 1) {
                position++;
                playAudio(position);
                return;
            } else if (!isLastPage) {
                currentPage++;
                getRingtoneList(currentPage, categoryName);
                return;
            }
        }

        Toast.makeText(this, "End of the list", Toast.LENGTH_SHORT).show();
    }

    /**
     * There is no backward paging. At index 0 it only toasts, even if earlier pages were never
     * loaded.
     */
    private void playPreviousAudio() {
        if (position > 0) {
            position--;
            playAudio(position);
        } else {
            Toast.makeText(this, "End of the list", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The seek bar's max is the duration in ms, so its progress and seekTo share units with the
     * player's position.
     */
    private void updateUI(int currentPosition) {
        StartTime.setText(formatTime(currentPosition));
        EndTime.setText(formatTime(this.mediaPlayer.getDuration()));
        MusicSeekBar.setMax(this.mediaPlayer.getDuration());
        MusicSeekBar.setProgress(currentPosition);
    }

    /**
     * Fetches a page of 10 tones for the category and appends it to audioList. totalRecords is
     * updated from the server. An empty page sets isLastPage, after which no further requests are
     * made. A failed call appends nothing and steps currentPage back, so the next tap asks for the
     * same page again.
     */
    public void getRingtoneList(int page, String categoryName) {
        if (isLastPage) {
            return;
        }
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Pages are requested 10 at a time for this app id and category.
        Call<RingtoneResponse> call = apiService.getRingtones(Const.appId, page, 10, categoryName);
        call.enqueue(new Callback<RingtoneResponse>() {
            @Override
            public void onResponse(Call<RingtoneResponse> call, Response<RingtoneResponse> response) {
                if (response.isSuccessful()) {
                    RingtoneResponse ringtoneResponse = response.body();

                    Log.e("BMOPPPP", "onResponse: " + ringtoneResponse);
                    // An unsuccessful HTTP response, or a false success flag, changes nothing and
                    // leaves currentPage advanced. Only onFailure steps it back.
                    if (ringtoneResponse.getIsSuccess()) {
                        if (ringtoneResponse.getResponse() != null) {
                            if (ringtoneResponse.getResponse().getData() != null) {
                                if (!ringtoneResponse.getResponse().getData().getRingtones().isEmpty()) {
                                    List<RingtoneModelClass> ringtones = ringtoneResponse.getResponse().getData().getRingtones();
                                    Log.e("BMOPPPP", "audioList: " + audioList.size());
                                    for (int i = 0; i < ringtones.size(); i++) {
                                        audioList.add(ringtones.get(i));
                                    }
                                    Log.e("BMOPPPP", "audioList: " + audioList.size());
                                    // totalRecords is refreshed only when a non-empty page
                                    // arrives.
                                    totalRecords = ringtoneResponse.getResponse().getTotalRecords();
                                    Log.e("BMOPPPP", "ringtones: " + audioList);
                                } else {
                                    Log.e("BMOPPPP", "empty: " + audioList);
                                    isLastPage = true;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RingtoneResponse> call, Throwable t) {
                currentPage--;
            }
        });
    }

    /**
     * Applies the tone right away through SetTone when the app may write system settings. On API
     * 23 and up without that permission, it shows a dialog that cannot be cancelled and has only
     * an OK button. OK stores the four values in static Const fields, because they must survive
     * the trip to the system settings screen. It then opens that screen for this package with
     * request code 3.
     */
    public void setDefaultRingtone(final String filename, final String mfileName, final int type, final Context mcontext, final String Url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.System.canWrite(mcontext)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(mcontext.getString(R.string.sys_permission));
            builder.setMessage(mcontext.getString(R.string.permission_msg));
            builder.setPositiveButton(mcontext.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Const.selFile = filename;
                            Const.selTone = mfileName;
                            Const.selType = type;
                            Const.selUrl = Url;
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:"
                                    + mcontext.getPackageName()));
                            startActivityForResult(intent, 3);

                        }
                    });

            builder.create().show();
        } else {
            new SetTone(filename, mfileName, Url, type, mcontext).execute("");

        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 treats the returned Uri as a contact and reads its id and name from the first
        // row. It then writes Const.selUrl as that contact's custom ringtone. Any exception along
        // the way, such as a missing Uri or an empty cursor, is shown as a toast of its message.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                    cursor.moveToFirst();

                    @SuppressLint("Range") String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    @SuppressLint("Range") String contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    cursor.close();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Const.selUrl);
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, ContactsContract.Contacts._ID + " = ?", new String[]{contactId});

                    Toast.makeText(this, Const.selTone + " " + getString(R.string.success_contact_ring) + " "
                            + contactName, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 3) {
            if (Settings.System.canWrite(this)) {
                new SetTone(Const.selFile, Const.selTone, Const.selUrl, Const.selType, this).execute("");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped and its offset cleared after the default back handling, so a later
        // play tap would reload from the start.
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.seekTo(0);
            nowMusicPosition = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the player is released and nulled, because the tick
        // calls mediaPlayer.getCurrentPosition without a null check.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Playback stops whenever the screen leaves the foreground, including for an ad or the
     * settings screen. The icon returns to play and the zeroed offset makes the next play tap
     * reload the tone.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.seekTo(0);
            nowMusicPosition = 0;
            playAndPause.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Returning to the screen repeats the stop and offset reset, so playback always restarts from
     * the beginning.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.seekTo(0);
            nowMusicPosition = 0;
        }
    }
}
