package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Utils;

import java.util.Locale;

public class TimeUtils {

	/**
	 * Milliseconds as "mm:ss" (minutes are not wrapped into hours).
	 */
	public static String toFormattedTime(int ms) {
		return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
