/*
 * Each bind starts an async probe player just to fill in the row's duration, separate from the
 * static preview player. playingPosition records which row shows the pause icon; startPlayback and
 * stopPlayback keep it and the icons in step. togglePlayback counts previews in
 * DashBoardActivity.adsCcc and puts every playCount-th one behind an ad. A row tap stops the
 * preview and opens NewRingtoneShowActivity with the shown list, its position, currentPage,
 * totalRecords and categoryName.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Adapter;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingtoneListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingtoneShowActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ringtone rows: a play/pause preview in one shared player, the tone's duration, and a tap that
 * opens the player screen with the shown list.
 */
public class RingtoneListAdapter extends RecyclerView.Adapter<RingtoneListAdapter.RingtoneViewHolder> {

    /**
     * The preview player shared by all rows; null when nothing is previewed (released players are
     * dropped, so the screens may stop() whatever is here).
     */
    public static MediaPlayer mediaPlayer;
    /**
     * currentPage and totalRecords are only passed on in the show screen's Intent; playingPosition
     * is -1 when no row is previewing.
     */
    private NewRingtoneListActivity activity;
    private List<RingtoneModelClass> ringtones;
    private int currentPage = 0, playingPosition = -1, totalRecords;
    private String categoryName;

    /**
     * The list is kept by reference, not copied.
     */
    public RingtoneListAdapter(NewRingtoneListActivity activity, List<RingtoneModelClass> ringtones, int totalRecords, String categoryName) {
        this.activity = activity;
        this.ringtones = ringtones;
        this.totalRecords = totalRecords;
        this.categoryName = categoryName;
    }

    /**
     * Swaps in the filtered list by reference and redraws every row.
     */
    public void filterList(ArrayList<RingtoneModelClass> ringtones) {
        this.ringtones = ringtones;
        notifyDataSetChanged();
    }

    /**
     * Same as filterList but accepts any List, used to put the unfiltered list back.
     */
    public void removeFilter(List<RingtoneModelClass> ringtones) {
        this.ringtones = ringtones;
        notifyDataSetChanged();
    }

    /**
     * Stored only to be forwarded to the show screen.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {
        RingtoneModelClass ringtone = ringtones.get(position);
        // The icon comes from playingPosition, so notifyItemChanged on a row refreshes it.
        holder.ringtonePlay.setImageResource(position == playingPosition ? R.drawable.ic_pause : R.drawable.ic_play);

        // A separate player only reads the duration, then is released.
        MediaPlayer probe = new MediaPlayer();
        try {
            // The path goes straight to setDataSource, which accepts a local path or a URL.
            probe.setDataSource(ringtone.getPath());
            probe.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Milliseconds to whole seconds: 95400 ms gives 95 s, shown as "1:35".
                    int seconds = mp.getDuration() / 1000;
                    // only while the holder still shows this row; once recycled it shows another
                    if (holder.getBindingAdapterPosition() == position) {
                        holder.ringtoneDuration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
                    }
                    // Released whether or not the text was set.
                    mp.release();
                }
            });
            // Returning true marks the error handled, so no completion callback follows; the probe
            // is released here instead.
            probe.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                return true;
            });
            // Prepared asynchronously so binding does not wait on the source.
            probe.prepareAsync();
        } catch (IOException e) {
            // If setDataSource fails, the probe is released at once.
            probe.release();
        }

        String fileName = ringtone.getFileName();
        // "ring.mp3" shows as "ring".
        String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        holder.ringtoneName.setText(fileNameWithoutExtension);
        // A TextView marquee runs only while the view is selected, if the layout sets one.
        holder.ringtoneName.setSelected(true);

        // The position is captured at bind time.
        holder.ringtonePlay.setOnClickListener(v -> togglePlayback(position));

        holder.itemClick.setOnClickListener(v -> {
            new ADs(activity);
            Utils.loadInterPriority(activity, new Utils.MyAdListener() {
                @Override
                public void onAdDismissed() {
                    if (ADs.progressDialog.isShowing()) {
                        ADs.progressDialog.dismiss();
                    }
                    // The preview is stopped before the show screen opens so it does not keep
                    // playing.
                    stopPlayback();
                    // The whole shown list, filtered or not, is passed by casting it to
                    // Serializable, which works for list types such as ArrayList.
                    activity.startActivity(new Intent(activity, NewRingtoneShowActivity.class).putExtra("songName", fileNameWithoutExtension).putExtra("position", position)
                            .putExtra("ringtonesList", (Serializable) ringtones).putExtra("totalRecords", totalRecords).putExtra("categoryName", categoryName).putExtra("currentPage", currentPage));
                }
            }, SplashActivity.interPrio_pg1);
        });
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    /**
     * Releases any earlier player and redraws its row first, then marks and redraws the new row so
     * its pause icon shows before the audio starts.
     */
    private void startPlayback(int position) {
        stopPlayback();
        playingPosition = position;
        notifyItemChanged(position);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
        // At the end of the tone, stopPlayback resets the icon.
        mediaPlayer.setOnCompletionListener(mp -> stopPlayback());
        // Playback begins only when async preparation completes.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(ringtones.get(position).getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    /**
     * The field is nulled after release so later stop calls skip the released player.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingPosition != -1) {
            notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    /**
     * Tapping the row that is playing stops it; any other row starts a preview, possibly after an
     * ad.
     */
    private void togglePlayback(int position) {
        if (position == playingPosition) {
            stopPlayback();
        } else if (++DashBoardActivity.adsCcc % SplashActivity.playCount == 0) {
            // every playCount-th preview waits for an ad first
            new ADs(activity);
            // With playCount 3, previews one and two play at once and the third waits here; the
            // counter lives in DashBoardActivity, so it outlives this adapter.
            Utils.loadInterPriorityForPlay(activity, new Utils.MyAdListener() {
                @Override
                public void onAdDismissed() {
                    if (ADs.progressDialog.isShowing()) {
                        ADs.progressDialog.dismiss();
                    }
                    // Plays the position captured at tap time once the ad is gone.
                    startPlayback(position);
                }
            }, SplashActivity.interPrio_pg1);
        } else {
            startPlayback(position);
        }
    }

    /**
     * Looks up each row's views once; itemClick is the card whose tap opens the show screen.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public TextView ringtoneName, ringtoneDuration;
        public ImageView ringtonePlay;
        public FrameLayout nativeAD;
        public CardView itemClick;

        public RingtoneViewHolder(View itemView) {
            super(itemView);
            ringtoneName = itemView.findViewById(R.id.ringtoneName);
            ringtonePlay = itemView.findViewById(R.id.ringtonePlay);
            ringtoneDuration = itemView.findViewById(R.id.ringtoneDuration);
            itemClick = itemView.findViewById(R.id.itemClick);
            nativeAD = itemView.findViewById(R.id.nativeAD);
        }
    }
}
