/*
 * Lists notification tones, each row showing the name without its extension, a duration, a
 * play/pause icon and a clickable card. On every bind a short-lived MediaPlayer reads the file's
 * duration asynchronously. Preview playback instead uses the static mediaPlayer, and
 * playingPosition marks the one row that shows the pause icon. togglePlayback, startPlayback and
 * stopPlayback share that state: starting always stops first, and stopping releases the player and
 * redraws the old row. Starting a preview can go through an ad first, and tapping a card always
 * does before NotificationShowActivity opens with the list, position, page and total.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Adapter;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for notification tone rows. Each row shows a play/pause preview, a duration read from the file,
 * and a tap that opens the detail screen.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    /**
     * Static, so every adapter instance shares one preview player. startPlayback replaces it, and
     * stopPlayback or onCompletion release it and set it to null.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    private NotificationListActivity notificationListActivity;
    private List<NotificationModelClass> notifications;
    /**
     * playingPosition -1 means no row is playing. currentPage and totalRecords are only stored
     * here and forwarded in the detail intent.
     */
    private int currentPage = 0, playingPosition = -1, totalRecords;
    private boolean isPlaying = false;
    private String categoryName;

    public NotificationListAdapter(NotificationListActivity notificationListActivity, List<NotificationModelClass> notifications, int totalRecords, String categoryName) {
        this.notificationListActivity = notificationListActivity;
        this.notifications = notifications;
        this.totalRecords = totalRecords;
        this.categoryName = categoryName;
    }

    /**
     * Swaps the list reference and redraws every row. playingPosition is left as it is, so it now
     * indexes the new list.
     */
    public void filterList(List<NotificationModelClass> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationModelClass notification = notifications.get(position);

        // The holder records this row's path before the asynchronous duration read starts, so
        // onPrepared can tell whether the holder still shows the same file.
        holder.bindData(notifications.get(position));

        // Example: with playingPosition 3, row 3 binds with the pause icon and every other row
        // with play. The notifyItemChanged calls in startPlayback and stopPlayback trigger the
        // rebinds that keep this true.
        if (position == playingPosition) {
            holder.ringtonePlay.setImageResource(R.drawable.ic_pause);
        } else {
            holder.ringtonePlay.setImageResource(R.drawable.ic_play);
        }

        // A separate local player, used only to read the duration. It shadows the static field and
        // is released in onPrepared, or when the file cannot be read.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // If setDataSource throws IOException, the catch below releases the local player and
            // the duration text is left untouched.
            mediaPlayer.setDataSource(notification.getPath());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Get the duration of the audio file
                    int duration = mediaPlayer.getDuration();
                    // Convert the duration to minutes and seconds
                    int minutes = (duration / 1000) / 60;
                    // Example: 95400 ms gives 95 s, so minutes 1 and seconds 35, shown as "1:35".
                    int seconds = (duration / 1000) % 60;
                    // Log the duration
                    Log.d("Audio Duration", String.format("%d:%02d", minutes, seconds));
                    String formattedDuration = String.format("%d:%02d", minutes, seconds);
                    // Only while the holder still shows this file; once recycled it shows another.
                    if (notification.getPath().equals(holder.audioFilePath)) {
                        holder.ringtoneDuration.setText(formattedDuration);
                    }
                    // Release the MediaPlayer
                    mediaPlayer.release();
                }
            });
            // Returning true marks the error as handled, so the player is released here and no
            // completion callback follows.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mediaPlayer.release();
                    return true;
                }
            });
            // Prepare the MediaPlayer asynchronously to avoid blocking the main thread
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }

        String fileName = notification.getFileName();
        // Example: "bell.mp3" becomes "bell" and "a.b.mp3" becomes "a.b". A name with no dot gives
        // substring(0, -1), which throws StringIndexOutOfBoundsException.
        String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        holder.ringtoneName.setText(fileNameWithoutExtension);
        holder.ringtoneName.setSelected(true);

        holder.ringtonePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time.
                togglePlayback(position);
            }
        });

        holder.itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ADs(notificationListActivity);
                Utils.loadInterPriority(notificationListActivity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()) {
                            ADs.progressDialog.dismiss();
                        }
                        // The cast succeeds only if the list object passed in implements
                        // Serializable. The current list, page and total let the detail screen
                        // carry on from this point.
                        notificationListActivity.startActivity(new Intent(notificationListActivity, NotificationShowActivity.class).putExtra("songName", fileNameWithoutExtension).putExtra("position", position)
                                .putExtra("ringtonesList", (Serializable) notifications).putExtra("totalRecords", totalRecords).putExtra("categoryName", categoryName).putExtra("currentPage", currentPage));

                        // Resets only this holder's icon; playingPosition and the static player
                        // are left as they are.
                        holder.ringtonePlay.setImageResource(R.drawable.ic_play);
                    }
                }, SplashActivity.interPrio_pg1);
            }
        });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ringtone, parent, false);
        return new NotificationViewHolder(view);
    }

    /**
     * With ad true it only stops playback, and every call in this file passes false. Otherwise it
     * marks the row, builds a player with media attributes and prepares it asynchronously;
     * onPrepared then starts it.
     */
    private void startPlayback(int position, Boolean ad) {
        stopPlayback();
        if (!ad) {
            playingPosition = position;
            // Redraws this row so onBindViewHolder shows the pause icon.
            notifyItemChanged(position);
            mediaPlayer = new MediaPlayer();
            // Audio attributes are set before setDataSource and prepareAsync, because MediaPlayer
            // requires them before preparing.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            mediaPlayer.setAudioAttributes(attributes);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the shared player and sets it to null when playback ends, so
                    // stopPlayback skips it and only gives the row its play icon back.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    stopPlayback();
                }
            });
            try {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setDataSource(notifications.get(position).getPath());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // On any setup failure, this releases the half-built player and gives the row its
                // play icon back.
                stopPlayback();
            }
        }
    }

    /**
     * Does nothing the second time it is called, since the player is null and playingPosition is
     * -1 after the first call.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Example: row 2 playing triggers notifyItemChanged(2), then playingPosition becomes -1.
        // The rebind runs later and sees -1, so row 2 shows play.
        if (playingPosition != -1) {
            notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    private void togglePlayback(int position) {
        // Tapping the playing row stops it. Tapping any other row starts that row, and
        // startPlayback stops the previous one.
        if (position == playingPosition) {
            stopPlayback();
        } else {
            // Example: with playCount 3, the counter reaches 3, 6 and so on, and those starts wait
            // for an ad. A playCount of 0 would throw ArithmeticException here.
            DashBoardActivity.adsCcc++;
            if ((DashBoardActivity.adsCcc % SplashActivity.playCount) == 0) {
                new ADs(notificationListActivity);
                // Playback begins only from onAdDismissed, after the progress dialog is closed.
                Utils.loadInterPriorityForPlay(notificationListActivity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()) {
                            ADs.progressDialog.dismiss();
                        }
                        startPlayback(position, false);
                    }
                }, SplashActivity.interPrio_pg1);
            } else {
                startPlayback(position, false);
            }
        }
    }

    /**
     * Same as filterList.
     */
    public void removeFilter(List<NotificationModelClass> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    /**
     * Affects only the value put into later detail intents.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView ringtoneName, ringtoneDuration;
        public ImageView ringtonePlay;
        public FrameLayout nativeAD;
        public CardView itemClick;
        /**
         * Written by bindData and read by the duration callback in onBindViewHolder.
         */
        private String audioFilePath;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            ringtoneName = itemView.findViewById(R.id.ringtoneName);
            ringtonePlay = itemView.findViewById(R.id.ringtonePlay);
            ringtoneDuration = itemView.findViewById(R.id.ringtoneDuration);
            itemClick = itemView.findViewById(R.id.itemClick);
            nativeAD = itemView.findViewById(R.id.nativeAD);
        }

        public void bindData(NotificationModelClass notification) {
            audioFilePath = notification.getPath();
        }

    }


}
