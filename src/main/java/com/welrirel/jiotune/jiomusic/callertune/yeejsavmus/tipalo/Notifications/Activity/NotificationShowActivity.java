/*
 * Plays a list of sounds passed in by intent, one at a time, and offers to set the current one as
 * ringtone, notification or alarm sound, to open a caller tune screen, or to run SetTone with type
 * 101. onCreate reads the list, the index and the paging values, prepares one MediaPlayer and
 * starts a one-second handler loop that refreshes the time labels and the seek bar. Next and
 * previous taps move position, and every playCount-th tap on a static counter first shows an
 * interstitial ad. Stepping past the last loaded item fetches another page of 10 and appends it to
 * audioList. nowMusicPosition carries the offset from pauseAudio to resumeAudio, while stops in
 * onPause, onRestart, onBackPressed and the options button zero it so the next play reloads the
 * track.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SetCallertuneShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiService;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import retrofit2.Response;

/**
 * Keeps one MediaPlayer for the screen's whole lifetime. Every track change resets and reuses it,
 * and onDestroy releases it.
 */
public class NotificationShowActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and set to null only in onDestroy, so the null checks elsewhere
     * guard use after destruction.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index into audioList of the track shown and played. Next and previous change it only after
     * bounds checks, and every option in the options dialog acts on this index.
     */
    private int position;
    public ImageView playAndPause, playNext, playPrevious, playAudioImage;
    private List<NotificationModelClass> audioList;
    public boolean pp = false;
    /**
     * Millisecond offset where playback was paused. It is 0 after a stop or a track change.
     * resumeAudio prepares again when it is 0 or the duration, and seeks to it otherwise.
     */
    public int nowMusicPosition = 0;
    /**
     * Item count reported by the server for the category. playNextAudio compares audioList.size()
     * against it. It starts from the intent extra and is replaced after each non-empty page.
     */
    public int totalRecords = 0;
    /**
     * Number of the last page requested. playNextAudio increments it before each request, and a
     * failed request decrements it again.
     */
    public int currentPage = 0;
    /**
     * Gates the time-label refresh in the one-second handler loop. It is true from onCreate on,
     * set again by every start, and cleared by the completion listener.
     */
    private boolean isPlaying = false;
    public TextView SongName1, StartTime, EndTime;
    /**
     * Last position and duration, in milliseconds, read by the handler loop for the two time
     * labels.
     */
    private int startTime, endTime;
    /**
     * handler drives the label refresh loop started in onCreate, and seekBarHandler drives the
     * separate seek-bar loop started by updateSeekBar. onDestroy clears both.
     */
    public Handler handler;
    private final Handler seekBarHandler = new Handler();
    public SeekBar MusicSeekBar;

    /**
     * Drawable id picked once by setRandomImage during onCreate. It is not changed when the track
     * changes.
     */
    public int randomImageResource;
    public String categoryName = "";

    /**
     * Pool of cover images. getRandomImage picks an index from 0 to length-1, so entries can be
     * added or removed without any other change.
     */
    private int[] imageArray = {
            R.drawable.playaudio1,
            R.drawable.playaudio2,
            R.drawable.playaudio3,
            R.drawable.playaudio4,
            R.drawable.playaudio5,
            R.drawable.playaudio6,
            R.drawable.playaudio7,
            R.drawable.playaudio8,
    };
    private Random random = new Random();
    /**
     * Set once a page request returns an empty list. After that getNotificationList returns at once
     * and playNextAudio shows "End of the list".
     */
    private boolean isLastPage = false;


    /**
     * Shows the folder path for saved files in a cancelable dialog with a close button. It only
     * builds and displays the path string and does not create or check the folder. API 30 and up
     * use the public Ringtones directory. Older versions use a folder under Android/data named
     * after the package.
     */
    private void NoticeDialog() {
        Dialog dialog = new Dialog(NotificationShowActivity.this);
        dialog.setContentView(R.layout.notice_dialog);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);


        ImageView close = dialog.findViewById(R.id.close);
        dialog.setCancelable(true);

        TextView pathTV = dialog.findViewById(R.id.path);

        File myDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Both branches end in the app name followed by Notification, so only the base
            // directory differs between API levels.
            myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), getResources().getString(R.string.app_name) + File.separator + "Notification");
        } else {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            myDir = new File(root + "/Android/data/" + getPackageName() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Notification");
        }

        pathTV.setText("Path :- " + myDir.getAbsolutePath());


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Continues track i. With no saved offset it reloads the track from its path; otherwise it
     * seeks to nowMusicPosition and starts in place. The title is set first, and nothing more
     * happens if mediaPlayer is null. Example: paused at 42000 ms in a 90000 ms track, it seeks to
     * 42000 and starts at once. After a stop the offset is 0, so it resets, sets the data source
     * and starts only when onPrepared fires.
     */
    private void resumeAudio(int i) {
        int duration = 0;
        String fileName = audioList.get(i).getFileName();
        int extensionIndex = fileName.lastIndexOf(".");
        String fileNameWithoutExtension = fileName.substring(0, extensionIndex);

        SongName1.setText(fileNameWithoutExtension);
        // Ensure mediaPlayer is initialized
        if (mediaPlayer != null)


        {
            Log.e("dfd", "nowMusicPosition " + nowMusicPosition);

            Log.e("dfd", "mediaPlayer.getDuration() " + mediaPlayer.getDuration());

            // A negative duration leaves duration at 0, so in that case only an offset of 0 takes
            // the reload branch.
            if (mediaPlayer.getDuration() >= 0) {
                Log.e("dfd", "mediaPlayer.getDuration() more " + mediaPlayer.getDuration());

                duration = mediaPlayer.getDuration();
            } else {
                Log.e("dfd", "mediaPlayer.getDuration() fro " + mediaPlayer.getDuration());

            }

            Log.e("dfd", "duration " + duration);

            // A position of 0 (after a stop, which leaves the player to be prepared again) or equal
            // values mean there is nothing to seek to. The track is loaded again from its path.
            if (nowMusicPosition == 0 || nowMusicPosition == duration) {
                try {
                    // The listener is set before prepareAsync so that start runs once preparation
                    // finishes. It replaces the empty listener from onCreate and stays on the
                    // player afterwards.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            isPlaying = true;
                        }
                    });
                    // reset returns the player to the Idle state, the only state where
                    // setDataSource is allowed, whatever state a stop or completion left it in.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioList.get(i).getPath());
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                mediaPlayer.seekTo(nowMusicPosition);
                mediaPlayer.start();
                isPlaying = true;
                // Records the position reached after the seek; the next pauseAudio overwrites it.
                nowMusicPosition = mediaPlayer.getCurrentPosition();
            }

        }
    }

    /**
     * Picks a random cover and sets it directly. It then loads the same drawable through Glide
     * with 22 px rounded corners and no margin, which replaces the plain image once the load
     * finishes. It also looks up the seek bar again; onCreate already does that, so the order of
     * the two lookups does not matter.
     */
    private void setRandomImage() {
        randomImageResource = getRandomImage();
        playAudioImage.setImageResource(randomImageResource);

        RequestBuilder<Drawable> requestBuilder = Glide.with(NotificationShowActivity.this)
                .load(randomImageResource);


        RoundedCornersTransformation transformation = new RoundedCornersTransformation(22, 0);

        requestBuilder.apply(new RequestOptions().transform(transformation))
                .into(playAudioImage);

        MusicSeekBar = findViewById(R.id.MusicSeekBar);

    }

    /**
     * Asks through TedPermission for the storage or media permission the API level needs, plus
     * MODIFY_AUDIO_SETTINGS. callback.onComplete runs only on grant. On denial a toast shows and
     * the caller's action is dropped, so the option has to be tapped again after granting.
     */
    public void checkPermissions(PermissionCallback callback) {
        com.gun0912.tedpermission.TedPermission.Builder permissions;
        // API 33 (TIRAMISU) and up ask for READ_MEDIA_AUDIO. Older versions ask for read and write
        // external storage instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = com.gun0912.tedpermission.TedPermission.with(NotificationShowActivity.this);

            permissions.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {


                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }
            });

            permissions.setPermissions(new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            });

        } else {
            permissions = com.gun0912.tedpermission.TedPermission.with(NotificationShowActivity.this);

            permissions.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {


                @Override
                public void onPermissionGranted() {
                    callback.onComplete();

                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }
            });

            permissions.setPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,

            });

        }

        // Starts the check. The result arrives later through the listener, not as a return value.
        permissions.check();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_show);

        // position defaults to 0 and must be a valid index into the list. categoryName may be null
        // and is passed on unchanged as the request category.
        position = getIntent().getIntExtra("position", 0);
        totalRecords = getIntent().getIntExtra("totalRecords", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        currentPage = getIntent().getIntExtra("currentPage", 0);
        Log.e("BVMMMM", "totalRecords" + totalRecords);
        Log.e("BVMMMM", "categoryName" + categoryName);
        Log.e("BVMMMM", "currentPage" + currentPage);

        // Retrieve the audio list passed in the intent
        audioList = (List<NotificationModelClass>) getIntent().getSerializableExtra("ringtonesList");
        // The list must be present in the intent: its size is logged here and it is indexed with
        // position just below. getNotificationList later appends to this same list object.
        Log.e("BVMMMM", "onCreate" + audioList.size());


        // Initialize views
        SongName1 = findViewById(R.id.SongName1);
        playAndPause = findViewById(R.id.playAndPause);
        playNext = findViewById(R.id.playNext);
        playPrevious = findViewById(R.id.playPrevious);
        playAudioImage = findViewById(R.id.playAudioImage);
        StartTime = findViewById(R.id.startTime);
        EndTime = findViewById(R.id.endTime);
        MusicSeekBar = findViewById(R.id.MusicSeekBar);

        // Runs after the view lookups because it writes into playAudioImage.
        setRandomImage();

        // Everything from the last dot on is dropped for the title, so "bell.mp3" shows as "bell"
        // and "a.b.ogg" as "a.b". playAudio and resumeAudio repeat this step.
        String fileName = audioList.get(position).getFileName();

        // Find the last occurrence of "." in the fileName
        int extensionIndex = fileName.lastIndexOf(".");
        // Remove the extension using substring
        String fileNameWithoutExtension = fileName.substring(0, extensionIndex);
        SongName1.setSelected(true); // Enable marquee effect
        SongName1.setText(fileNameWithoutExtension);

        // Initialize MediaPlayer

        mediaPlayer = new MediaPlayer();

        // Marks the output as media music, so it plays on the music stream and follows the media
        // volume.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)  // Specify the purpose of the audio
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)  // Specify the type of content
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)  // Specify the legacy stream type
                .build();

        // Attributes must be set before the player is prepared, which is why this comes ahead of
        // the try block.
        mediaPlayer.setAudioAttributes(audioAttributes);


        // Clearing isPlaying stops the one-second handler from updating the time labels once the
        // track ends; starting playback sets it again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback completed

                if (mediaPlayer != null) {
                    // Shows the play icon so the next tap goes through resumeAudio. That reloads
                    // the track when nowMusicPosition is 0 and otherwise seeks to the saved
                    // offset.
                    playAndPause.setImageResource(R.drawable.ic_play);
                    isPlaying = false;
                }
            }
        });


        try {
            // The empty listener means this first preparation only loads the track. Nothing starts
            // until playAndPause is tapped, and resumeAudio then prepares again with a listener
            // that starts playback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            // Any failure here is only printed, leaving the player unprepared.
            mediaPlayer.setDataSource(audioList.get(position).getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each message with what == 0 schedules exactly one successor a second later, until
        // onDestroy removes it. Every extra sendEmptyMessage(0) would add another parallel loop.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Read on every tick, even while paused, only for the log line.
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    Log.d("AudioTimestamp", "Current Position: " + currentPosition + " milliseconds");

                    // Update UI only when playing
                    if (isPlaying) {
                        startTime = mediaPlayer.getCurrentPosition();
                        endTime = mediaPlayer.getDuration();
                        StartTime.setText(formatTime(startTime));
                        EndTime.setText(formatTime(endTime));
                        // Also moves the seek bar, so the bar follows playback once per second
                        // even if updateSeekBar was never started.
                        updateUI(currentPosition);
                    }

                    // Schedule the next update after a delay (e.g., 1000 milliseconds)
                    handler.sendEmptyMessageDelayed(0, 1000);
                    return true;
                }
                // Other message codes fall through to the Handler's default handling.
                return false;
            }
        });

        // Seeks only on user drags. setProgress calls from updateUI and updateSeekBar report
        // fromUser as false, so they do not feed back into seekTo.
        MusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // If the user is dragging the SeekBar, update the audio playback position
                if (fromUser) {
                    // The bar's max is set to the track duration, so progress is already a
                    // millisecond offset and goes straight to seekTo.
                    mediaPlayer.seekTo(progress);
                    updateUI(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Nothing to do here
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing to do here
            }
        });


        // Set before the first tick so the labels refresh from the start, although playback itself
        // waits for the play button.
        isPlaying = true;
        // Sends the first message with no delay; the callback then keeps the loop going.
        handler.sendEmptyMessage(0);

        // Set up click listeners for buttons
        playAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateSeekBar posts a runnable that reposts itself every second while
                // mediaPlayer is non-null. Each tap restarts it, so one runs at a time.
                updateSeekBar();


                // The player's own state chooses the branch, not the isPlaying field.
                if (mediaPlayer.isPlaying()) {
                    pauseAudio();
                    playAndPause.setImageResource(R.drawable.ic_play);

                } else {
                    resumeAudio(position);
                    playAndPause.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        // Goes through onBackPressed so the same stop logic runs as for the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }

        });
        // Stops playback before the options dialog opens. The dialog opens only if the app may
        // write system settings. Otherwise the user is sent to that permission's settings screen
        // and has to tap the button again afterwards.
        findViewById(R.id.setupPop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.seekTo(0);
                    // Zero makes the next resumeAudio reload from the path, because a stopped
                    // player cannot start again without being prepared.
                    nowMusicPosition = 0;

                    playAndPause.setImageResource(R.drawable.ic_play);
                }
                if (Settings.System.canWrite(getApplicationContext())) {
                    DialogMethod();
                } else {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adsCcc is static, so its count carries across instances of this screen, and both
                // next and previous taps increment it. With a playCount of 3, taps 3, 6, 9 and so
                // on show an interstitial and change track only after it is dismissed. All other
                // taps change track at once.
                int tapCount = ++DashBoardActivity.adsCcc;

                if (tapCount % SplashActivity.playCount == 0) {
                    new ADs(NotificationShowActivity.this);

                    Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {
                            if (ADs.progressDialog.isShowing()) {
                                ADs.progressDialog.dismiss();
                            }

                            playNextAudio();
                        }
                    }, SplashActivity.interPrio_pg1);


                } else {
                    playNextAudio();
                }

            }
        });


        playPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tapCount = ++DashBoardActivity.adsCcc;

                if (tapCount % SplashActivity.playCount == 0) {
                    // Same ad rule as playNext on the same counter, so taps on both buttons
                    // together decide when an ad appears.
                    new ADs(NotificationShowActivity.this);

                    Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {
                            if (ADs.progressDialog.isShowing()) {
                                ADs.progressDialog.dismiss();
                            }

                            playPreviousAudio();
                        }
                    }, SplashActivity.interPrio_pg1);


                } else {
                    playPreviousAudio();
                }

            }
        });


        ImageView info = findViewById(R.id.info);

        // The popup has one listener for all its items, so any item opens NoticeDialog.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(NotificationShowActivity.this, info);

                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());


                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        NoticeDialog();

                        return true;
                    }
                });

                popupMenu.show();
            }
        });


    }


    /**
     * Hands the track to SetTone with the given type, or first asks for the write-settings
     * permission. If that permission is missing on API 23 and up, the arguments are parked in
     * static Const fields and the settings screen opens with request code 3. The result arrives in
     * onActivityResult rather than here, and that method reads the fields back and runs SetTone.
     * The permission dialog can only be left through OK.
     */
    public void setDefaultRingtone(String top_title, String songName, int Type, Context con, String stringUrl) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(con)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationShowActivity.this);
                builder.setCancelable(false);
                builder.setTitle(con.getString(R.string.sys_permission));
                builder.setMessage(con.getString(R.string.permission_msg));
                builder.setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Const.selFile = top_title;
                        Const.selTone = songName;
                        Const.selType = Type;
                        Const.selUrl = stringUrl;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + con.getPackageName()));
                        startActivityForResult(intent, 3);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            }
        }

        // Reached only below API 23 or when writing settings is already allowed.
        new SetTone(top_title, songName, stringUrl, Type, con).execute("");

    }


    /**
     * Builds the options dialog for the current track. Ringtone, notification and alarm share one
     * flow that differs only in the RingtoneManager type. Each closes the dialog, asks for
     * permissions, shows a rewarded ad when SplashActivity.REWARDS is 1 and an interstitial
     * otherwise, then calls setDefaultRingtone once the ad is dismissed. The caller tune option
     * shows an interstitial and opens SetCallertuneShowActivity with no permission check. The last
     * option runs SetTone with type 101 after permissions, with no ad.
     */
    private void DialogMethod() {


        final Dialog dialog = new Dialog(NotificationShowActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_funcationality);


        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);

        LinearLayout setRingtone = dialog.findViewById(R.id.setRingtone);
        LinearLayout setNotification = dialog.findViewById(R.id.setNotification);
        LinearLayout setAlarm = dialog.findViewById(R.id.setAlarm);
        LinearLayout setCallertune = dialog.findViewById(R.id.setCallertune);
        LinearLayout setShare = dialog.findViewById(R.id.setShare);

        setRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first so the permission and ad screens appear over the player rather
                // than over the dialog.
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {


                    @Override
                    public void onComplete() {
                        // Without the write-settings permission no ad is shown. setDefaultRingtone
                        // then asks for it and finishes through onActivityResult.
                        if (Settings.System.canWrite(getApplicationContext())) {
                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadRewardedPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        // The file name goes in as both the title and the tone
                                        // name, and the item's path as the source.
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);
                            } else {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }

                        } else {
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_RINGTONE, NotificationShowActivity.this, audioList.get(position).getPath());
                        }
                    }
                });

            }
        });

        setNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermissions(new PermissionCallback() {

                    @Override
                    public void onComplete() {
                        if (Settings.System.canWrite(getApplicationContext())) {
                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadRewardedPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);
                            } else {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }

                        } else {
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_NOTIFICATION, NotificationShowActivity.this, audioList.get(position).getPath());
                        }
                    }
                });
            }
        });

        setAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                checkPermissions(new PermissionCallback() {

                    @Override
                    public void onComplete() {
                        if (Settings.System.canWrite(getApplicationContext())) {

                            if (SplashActivity.REWARDS == 1) {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadRewardedPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.rewardPrio_pg1);
                            } else {
                                new ADs(NotificationShowActivity.this);

                                Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        if (ADs.progressDialog.isShowing()) {
                                            ADs.progressDialog.dismiss();
                                        }
                                        setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NotificationShowActivity.this, audioList.get(position).getPath());
                                    }
                                }, SplashActivity.interPrio_pg1);
                            }

                        } else {
                            setDefaultRingtone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), RingtoneManager.TYPE_ALARM, NotificationShowActivity.this, audioList.get(position).getPath());
                        }
                    }
                });
            }
        });

        setCallertune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                new ADs(NotificationShowActivity.this);

                Utils.loadInterPriority(NotificationShowActivity.this, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()) {
                            ADs.progressDialog.dismiss();
                        }
                        // Opened only after the ad is dismissed, and the current track is not
                        // passed along.
                        startActivity(new Intent(NotificationShowActivity.this, SetCallertuneShowActivity.class));

                    }
                }, SplashActivity.interPrio_pg1);
            }
        });

        setShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                checkPermissions(new PermissionCallback() {


                    @Override
                    public void onComplete() {

                        // Same arguments as the ringtone options except the type, which is 101 in
                        // place of a RingtoneManager constant.
                        new SetTone(audioList.get(position).getFileName(), audioList.get(position).getFileName(), audioList.get(position).getPath(), 101, NotificationShowActivity.this).execute("");

                    }
                });


            }
        });

        dialog.show();


    }

    /**
     * Converts milliseconds to mm:ss with integer division, dropping partial seconds. 125400 ms
     * gives 125 s, so 2 min 5 s, shown as "02:05". Minutes are not wrapped into hours, so 3723000
     * ms gives "62:03".
     */
    private String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / 1000) / 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * nextInt(length) returns 0 to length-1, so the index is always in range of the non-empty
     * array.
     */
    private int getRandomImage() {

        int randomIndex = random.nextInt(imageArray.length);

        return imageArray[randomIndex];
    }

    /**
     * Requests a page of 10 items of the given category. Results are appended to audioList and
     * totalRecords is updated. Appending does not start playback; the next playNext tap finds
     * position below the new end and advances.
     */
    public void getNotificationList(int page, String categoryName) {

        // If the last page has already been reached, don't request again
        if (isLastPage) {
            return;
        }

        // A new service proxy is created per call. The request runs asynchronously and Retrofit
        // delivers the callback on the Android main thread, which is why it can change audioList
        // directly.
        ApiService api = ApiClient.getClient().create(ApiService.class);

        // Page size is fixed at 10 items per request for the given category.
        api.getNotifications(Const.appId, page, 10, categoryName).enqueue(new retrofit2.Callback<NotificationResponse>() {

            @Override
            public void onResponse(@NonNull retrofit2.Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {

                if (response.isSuccessful()) {

                    NotificationResponse notificationResponse = response.body();

                    Log.e("BMOPPPP", "onResponse: " + notificationResponse);

                    // A body with isSuccess false, or without response or data, is ignored:
                    // nothing is appended, and isLastPage and currentPage stay as they are.
                    if (notificationResponse.getIsSuccess() && notificationResponse.getResponse() != null && notificationResponse.getResponse().getData() != null) {

                        if (!notificationResponse.getResponse().getData().getNotifications().isEmpty()) {

                            List<NotificationModelClass> notifications = notificationResponse.getResponse().getData().getNotifications();

                            Log.e("BMOPPPP", "audioList: " + audioList.size());

                            // Appends in server order after the existing items, so the index held
                            // in position stays valid. Example: 20 loaded items plus a page of 10
                            // gives 30, with the new items at 20 to 29.
                            for (int i = 0; i < notifications.size(); i++) {
                                audioList.add(notifications.get(i));
                            }

                            Log.e("BMOPPPP", "audioList: " + audioList.size());


                            // Refreshed from every non-empty page, so playNextAudio's size check
                            // uses the latest server count.
                            totalRecords = notificationResponse.getResponse().getTotalRecords();

                            Log.e("BMOPPPP", "ringtones: " + audioList);

                        } else {
                            Log.e("BMOPPPP", "empty: " + audioList);
                            // Only an empty page marks the end; a page with fewer than 10 items
                            // does not.
                            isLastPage = true;

                        }
                    }

                }

            }

            // A failure steps currentPage back, and isLastPage stays false, so a later tap
            // requests the same page again.
            @Override
            public void onFailure(@NonNull retrofit2.Call<NotificationResponse> call, @NonNull Throwable t) {
                currentPage--;
            }
        });

    }

    /**
     * Switches to the track at the given index and starts it at once. Title, pause icon and flags
     * are set first, then reset, setDataSource and a synchronous prepare, which blocks until the
     * file is ready. nowMusicPosition is zeroed so a later pause and resume works within the new
     * track. The parameter shares the field's name; both callers update the field first and pass
     * it in. Only IOException is caught.
     */
    private void playAudio(final int position) {
        String fileName = audioList.get(position).getFileName();
        // Find the last occurrence of "." in the fileName
        int extensionIndex = fileName.lastIndexOf(".");
        // Remove the extension using substring
        String fileNameWithoutExtension = fileName.substring(0, extensionIndex);

        SongName1.setText(fileNameWithoutExtension);

        // Set the play button icon to indicate playing state
        playAndPause.setImageResource(R.drawable.ic_pause);
        isPlaying = true;
        nowMusicPosition = 0;
        try {

            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioList.get(position).getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Pauses and saves the offset for resumeAudio, which seeks back to it. Example: paused 42000
     * ms in, the next play tap seeks to 42000.
     */
    private void pauseAudio() {

        if (mediaPlayer != null) {
            mediaPlayer.pause();
            nowMusicPosition = mediaPlayer.getCurrentPosition();
        }

    }

    /**
     * Handles two request codes. Code 1 expects a picked contact URI: it reads the contact's id
     * and display name and stores Const.selUrl as that contact's custom ringtone, and any
     * exception shows its message in a toast. Code 3 is the return from the write-settings screen
     * opened by setDefaultRingtone. It runs SetTone with the parked Const values if the permission
     * is now granted, and does nothing otherwise.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled pick returns before data is used.
            if (resultCode != RESULT_OK) return;
            try {
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                cursor.moveToFirst();
                @SuppressLint("Range") String ID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                @SuppressLint("Range") String cName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                cursor.close();
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.Data.CUSTOM_RINGTONE, Const.selUrl);
                // Updates the Contacts row whose _ID matches. The id is bound as a selection
                // argument rather than placed into the selection string.
                this.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv, ContactsContract.Contacts._ID + " = ?", new String[]{ID});
                String message = Const.selTone + " " + getString(R.string.success_contact_ring) + " " + cName;
                Toast.makeText(NotificationShowActivity.this, message, Toast.LENGTH_LONG).show();
                return;
            } catch (Exception e) {
                Toast.makeText(NotificationShowActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (requestCode == 3) {
            if (Settings.System.canWrite(NotificationShowActivity.this)) {
                new SetTone(Const.selFile, Const.selTone, Const.selUrl, Const.selType, NotificationShowActivity.this).execute("");
            }
        }
    }

    /**
     * Calls super first, then stops playback and zeroes the offset. The player itself is released
     * later in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stop playback
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.seekTo(0);
            nowMusicPosition = 0;
        }
    }

    /**
     * Clears both handler loops before releasing the player, so no queued tick reads a released
     * player. Setting mediaPlayer to null also ends the updateSeekBar loop, which checks for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        seekBarHandler.removeCallbacksAndMessages(null);
        // Stop playback
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Advances only while audioList.size() <= totalRecords. At the last loaded item it fetches the
     * next page instead. With totalRecords 25, 20 items loaded and position 19, it requests page
     * currentPage + 1. currentPage is incremented first; a failed request steps it back.
     */
    private void playNextAudio() {

        if (audioList.size() < totalRecords || audioList.size() == totalRecords) {
            if (position < audioList.size() - 1) {

                playAudio(++position);
            } else {

                if (!isLastPage) {
                    getNotificationList(++currentPage, categoryName);
                } else {
                    Toast.makeText(NotificationShowActivity.this, "End of the list", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(NotificationShowActivity.this, "End of the list", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Moves back one item within the loaded list. At index 0 it only shows a toast and never
     * fetches earlier pages.
     */
    private void playPreviousAudio() {
        if (position > 0) {
            position--;


            playAudio(position);
        } else {
            Toast.makeText(NotificationShowActivity.this, "End of the list", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets the bar's max to the duration before the progress, so a position beyond the previous
     * max is not clamped.
     */
    private void updateUI(int currentPos) {
        StartTime.setText(formatTime(currentPos));
        EndTime.setText(formatTime(mediaPlayer.getDuration()));

        MusicSeekBar.setMax(mediaPlayer.getDuration());
        MusicSeekBar.setProgress(currentPos);
    }

    /**
     * Clears any pending runnable, then posts one that moves the bar a second later and calls
     * updateSeekBar again. The removal stops repeated calls from stacking loops. The loop ends
     * only when mediaPlayer is null or onDestroy clears the handler.
     */
    private void updateSeekBar() {
        seekBarHandler.removeCallbacksAndMessages(null);
        seekBarHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    MusicSeekBar.setProgress(currentPosition);
                    updateSeekBar();
                }
            }
        }, 1000);
    }


    /**
     * Runs when the screen returns from another one, such as the settings or caller tune screen.
     * It repeats the stop that onPause already did and keeps the offset at 0, so the next play
     * reloads the track.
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

    /**
     * Whenever the screen leaves the foreground, including for the settings screen, playback stops
     * and the play icon shows, so returning never resumes audio by itself.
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

}
