/*
 * Binds a cursor of audio rows to item_audio rows. Each bind moves the one shared cursor to the
 * row's position before reading it, so the cursor must stay open and unchanged while the list is
 * shown. A tap sends the holder's current position and a content uri built from the row's id to
 * the OnMyCommonItem callback.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task.OnMyCommonItem;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Utils.ContentUtill;

/**
 * One row per audio row of a MediaStore cursor (_ID, TITLE, DURATION): title and length. A tap
 * reports the row's position and its MediaStore uri through OnMyClick1.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {

    private Cursor cursor;
    private OnMyCommonItem onItem;

    public AudioListAdapter(Cursor cursor, OnMyCommonItem onItem) {
        this.cursor = cursor;
        this.onItem = onItem;
    }

    @Override
    public int getItemCount() {
        // A null cursor gives an empty list instead of failing.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        // One cursor serves every row, so it is moved on each bind; without this a row would show
        // whichever row was read last.
        cursor.moveToPosition(position);
        holder.audioTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
        holder.audioDuration.setText(ContentUtill.getTime(cursor, MediaStore.Audio.Media.DURATION));
        // Long.parseLong throws NumberFormatException if the string is not a plain integer.
        long id = Long.parseLong(ContentUtill.getLong(cursor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows moves made after
                // binding, while the id was fixed at bind time: id 42 gives EXTERNAL_CONTENT_URI
                // with /42 appended.
                onItem.OnMyClick1(holder.getAdapterPosition(), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            }
        });
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public TextView audioTitle, audioDuration;

        public AudioViewHolder(View itemView) {
            super(itemView);
            audioTitle = itemView.findViewById(R.id.audioTitle);
            audioDuration = itemView.findViewById(R.id.audioDuration);
        }
    }
}
