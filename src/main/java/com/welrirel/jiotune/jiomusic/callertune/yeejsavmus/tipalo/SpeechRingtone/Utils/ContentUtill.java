/*
 * Static helpers that read the cursor's current row by column name. Each throws
 * IllegalArgumentException when the column is absent, because of getColumnIndexOrThrow.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Utils;

import android.database.Cursor;
import android.provider.MediaStore.Audio;

public class ContentUtill {

	public static String getLong(Cursor c) {
		// Returns the MediaStore _ID as a decimal string, so an id of 42 becomes "42".
		return "" + c.getLong(c.getColumnIndexOrThrow(Audio.Media._ID));
	}

	public static int getInt(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	public static String getTime(Cursor c, String column) {
		return TimeUtils.toFormattedTime(getInt(c, column));
	}
}
