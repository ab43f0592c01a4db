/*
 * Binds Item tones to rows that each have a play toggle and a menu button, and shares the static
 * MediaPlayer held by Activity_RingtoneList. The static ringtone field holds the path of the tone
 * now playing. Each bind compares it with the row's fileName to pick the pause or play icon, so
 * every play, stop or completion calls notifyDataSetChanged to redraw all rows. The menu opens a
 * full-screen dialog. Its buttons lead to setdefault (ringtone, alarm, notification), the
 * contact-permission flow, Activity_SetCard, or SetTone with type 101.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities.Activity_RingtoneList;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities.Activity_SetCard;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Item;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;

import java.io.IOException;
import java.util.List;

public class ExpandableRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Path of the tone now playing, shared across adapter instances. It is null after a stop. It
     * is set before playback starts, so it is non-null whenever the player reports playing.
     */
    public static String ringtone;
    public Activity_RingtoneList activity;
    public AudioManager audioManager;
    public Context _context;
    private List<Item> data;
    /**
     * One flag per item of the list given to the constructor.
     */
    public boolean[] itemExpanded;
    public boolean[] r111;
    /**
     * Set by requestAudioFocus on API 26 and later, and stays null below that.
     */
    public AudioFocusRequest mFocusRequest;
    public AudioAttributes mPlaybackAttributes;

    /**
     * Same permission gate as SetRingtoneActivity.setdefault: SetTone runs at once below M or when
     * write access exists; otherwise a dialog leads to the system settings screen.
     */
    public void setdefault(final String myfile, final String dText, final int type, final Context context, int position, String filePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            new SetTone(myfile, dText, filePath, type, context).execute("");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        String title = context.getString(R.string.sys_permission);
        builder.setTitle(title);
        builder.setMessage(context.getString(R.string.permission_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Saved in static fields so the choice is still available after the settings
                // screen returns.
                Const.selFile = myfile;
                Const.selTone = dText;
                Const.selType = type;
                Const.selUrl = filePath;
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // Started from the owning activity rather than _context so the result with request
                // code 3 is delivered to Activity_RingtoneList.
                ExpandableRecyclerView.this.activity.startActivityForResult(intent, 3);
            }
        });
        builder.create().show();
    }

    /**
     * Holds the views of one row. rItem is the Item most recently bound to it.
     */
    public static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public Item rItem;
        public TextView header_title;
        public ImageView btn_play;
        public ImageView imgMore;

        public ListHeaderViewHolder(View view) {
            super(view);
            this.header_title = view.findViewById(R.id.myring_list_name);
            this.btn_play = view.findViewById(R.id.myring_list_play);
            this.imgMore = view.findViewById(R.id.myring_list_setting);
        }
    }

    /**
     * _context and activity refer to the same Activity_RingtoneList. The typed reference is needed
     * for showAd, prefs, requestContactPermission and startActivityForResult.
     */
    public ExpandableRecyclerView(Activity_RingtoneList activity_RingtoneList, List<Item> list) {
        this._context = activity_RingtoneList;
        this.data = list;
        this.itemExpanded = new boolean[list.size()];
        this.r111 = new boolean[list.size()];
        this.activity = activity_RingtoneList;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Any exception is swallowed, so hiding the keyboard before handling a click cannot stop the
     * click.
     */
    public void hideKeyboard(View view) {
        try {
            ((InputMethodManager) this._context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Item item = this.data.get(position);
        final ListHeaderViewHolder listHeaderViewHolder = (ListHeaderViewHolder) holder;
        listHeaderViewHolder.rItem = item;
        listHeaderViewHolder.header_title.setText(item.dText);
        // Each bind first resets the row to the play icon, because recycled holders keep the
        // previous row's icon. It then switches to pause only for the playing tone.
        listHeaderViewHolder.btn_play.setImageResource(R.drawable.play_music);
        listHeaderViewHolder.imgMore.setVisibility(View.VISIBLE);
        // Activity_RingtoneList.mediaPlayer must be non-null whenever rows bind. Example: while
        // /a.mp3 plays, the row whose fileName is /a.mp3 shows pause and every other row shows
        // play.
        if (Activity_RingtoneList.mediaPlayer.isPlaying() && ringtone.equals(item.fileName)) {
            listHeaderViewHolder.imgMore.setVisibility(View.VISIBLE);
            listHeaderViewHolder.btn_play.setImageResource(R.drawable.pause_music);
        }
        listHeaderViewHolder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableRecyclerView.this.hideKeyboard(view);
                // Tapping the row that is playing stops it and clears ringtone. Tapping any other
                // row falls through and replaces the current player with a new one for that row.
                if (Activity_RingtoneList.mediaPlayer.isPlaying() && ExpandableRecyclerView.ringtone.equals(item.fileName)) {
                    ExpandableRecyclerView.ringtone = null;
                    Activity_RingtoneList.mediaPlayer.stop();
                    listHeaderViewHolder.btn_play.setVisibility(View.VISIBLE);
                    listHeaderViewHolder.imgMore.setVisibility(View.VISIBLE);
                    // Redraws every row so the stopped row's pause icon goes back to play.
                    ExpandableRecyclerView.this.notifyDataSetChanged();
                    return;
                }
                // Set before start so the redraw after playback begins shows pause on this row.
                ExpandableRecyclerView.ringtone = item.fileName;
                MediaPlayer mediaPlayer = Activity_RingtoneList.mediaPlayer;
                // The old player is stopped, reset and released before a fresh MediaPlayer takes
                // its place, so only one player instance exists at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    Activity_RingtoneList.mediaPlayer.reset();
                    Activity_RingtoneList.mediaPlayer.release();
                }
                try {
                    Activity_RingtoneList.mediaPlayer = new MediaPlayer();
                    Activity_RingtoneList.mediaPlayer.setDataSource(item.fileName);
                    Activity_RingtoneList.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    Activity_RingtoneList.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer player, int what, int extra) {
                            // Returning false makes MediaPlayer also call the completion listener
                            // after an error, and that listener redraws the rows.
                            return false;
                        }
                    });
                    // prepare() blocks until the file is ready. A tone that cannot be read is
                    // not started; the rows are redrawn with the play icon.
                    Activity_RingtoneList.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    ExpandableRecyclerView.this.notifyDataSetChanged();
                    return;
                }
                ExpandableRecyclerView.this.requestAudioFocus();
                Activity_RingtoneList.mediaPlayer.start();
                // Redraws after start, when isPlaying is true, so this row now shows pause.
                ExpandableRecyclerView.this.notifyDataSetChanged();
                ExpandableRecyclerView.this.activity.showAd();
                // Attached after start. When the tone ends, isPlaying turns false and the redraw
                // returns this row to the play icon, though ringtone still holds its path.
                Activity_RingtoneList.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        ExpandableRecyclerView.this.notifyDataSetChanged();
                    }
                });
            }
        });
        listHeaderViewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableRecyclerView.this.hideKeyboard(view);
                // A new dialog is built on each menu tap and sized to the full display.
                final Dialog dialog = new Dialog(ExpandableRecyclerView.this._context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) ExpandableRecyclerView.this._context.getSystemService("window");
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                }
                // Both factors below are 1.0, so on a 1080x2340 display the dialog is 1080 by
                // 2340. If no WindowManager is returned, the metrics stay at zero and the layout
                // becomes 0 by 0.
                double height = displayMetrics.heightPixels;
                double width = displayMetrics.widthPixels;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout((int) (1.0d * width), (int) (height * 1.0d));
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
                dialog.setContentView(R.layout.set_ringtone_layout);
                ImageView ringtoneView = dialog.findViewById(R.id.ivRingtone);
                ImageView notificationView = dialog.findViewById(R.id.ivNotification);
                ImageView callertuneView = dialog.findViewById(R.id.ivCallertunes);
                ImageView shareView = dialog.findViewById(R.id.ivShare);
                ImageView alarmView = dialog.findViewById(R.id.ivAlarm);
                ImageView contactView = dialog.findViewById(R.id.ivContact);
                ringtoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dText is passed as both myfile and dText.
                        setdefault(item.dText, item.dText, RingtoneManager.TYPE_RINGTONE, _context, position - 1, item.fileName);
                        dialog.dismiss();
                    }
                });
                alarmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setdefault(item.dText, item.dText, RingtoneManager.TYPE_ALARM, _context, position - 1, item.fileName);
                        dialog.dismiss();
                    }
                });
                notificationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setdefault(item.dText, item.dText, RingtoneManager.TYPE_NOTIFICATION, _context, position - 1, item.fileName);
                        dialog.dismiss();
                    }
                });
                contactView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assigning to a contact asks for the contacts permissions; the activity's
                        // result handler then runs SetTone with type 100 on the stored "url".
                        Const.selFile = item.dText;
                        Const.selTone = item.dText;
                        // apply updates the in-memory preferences at once, so a later read of
                        // "url" sees this path before the disk write finishes.
                        ExpandableRecyclerView.this.activity.prefs.edit().putString("url", item.fileName).apply();
                        ExpandableRecyclerView.this.activity.requestContactPermission();
                        dialog.dismiss();
                    }
                });
                callertuneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts Activity_SetCard with no extras; this button does not dismiss the
                        // dialog.
                        Intent intent = new Intent(ExpandableRecyclerView.this._context, Activity_SetCard.class);
                        ExpandableRecyclerView.this._context.startActivity(intent);
                    }
                });
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 101 goes straight to SetTone with no write-settings check, unlike
                        // the routes through setdefault.
                        new SetTone(item.dText, item.dText, item.fileName, 101, ExpandableRecyclerView.this._context).execute("");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row is inflated from the same layout, whatever the viewType.
        return new ListHeaderViewHolder(((LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater")).inflate(R.layout.ring_tab1_list_item, viewGroup, false));
    }

    /**
     * Requests full media focus. API 26 (O) and later use an AudioFocusRequest; older versions use
     * the listener form. Both focus-change listeners are empty, so later focus loss changes
     * nothing in playback.
     */
    public boolean requestAudioFocus() {
        int result;
        AudioManager manager = (AudioManager) this._context.getSystemService("audio");
        this.audioManager = manager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mPlaybackAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // Allowing delayed gain lets the system answer AUDIOFOCUS_REQUEST_DELAYED, for example
            // during a call, instead of failing outright.
            AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(this.mPlaybackAttributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            }, new Handler()).build();
            this.mFocusRequest = focusRequest;
            result = manager.requestAudioFocus(focusRequest);
        } else {
            result = manager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // A delayed grant or a failure gives false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Replaces the backing list only. Callers must call notifyDataSetChanged afterwards, and
     * itemExpanded and r111 keep their old length.
     */
    public void setMDatas(List<Item> list) {
        this.data = list;
    }
}
