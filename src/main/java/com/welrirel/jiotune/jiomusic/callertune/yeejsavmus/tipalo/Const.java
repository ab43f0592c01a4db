/*
 * Holds global mutable state shared across the app: ad and app identifiers, the currently selected
 * URL, file, tone and type, the ExoPlayer instance, an ad container, counters, and the three
 * output folders under the public Music directory.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo;

import android.os.Environment;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

public class Const {
    static {
        // The native library loads once when the class initializes. If it cannot be found, the
        // class fails to initialize and every later use of Const fails too.
        System.loadLibrary("keys");
    }

    public static String appId = "YOUR_APP_ID";

    /**
     * These static fields outlive any single screen, so whatever sets them owns clearing them.
     * They start as null or zero until assigned.
     */
    public static LinearLayout nativeAdContainer;
    public static String selUrl;
    public static String selFile;
    public static String selTone;
    /**
     * Resolved once when the class loads.
     */
    public static File NameRingtoneLocation = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Name Ringtone");
    /**
     * This path and the next follow the same pattern as the one above, differing only in the final
     * folder name.
     */
    public static File CutAudioLocation = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Cut Audio Ringtone");
    public static File VoiceRecorderLocation = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Voice Recorder");
    public static int AdClickCnt = 4;
    public static int PauseAdClickCnt = 4;
    public static int rateCnt = 3;
    public static int selType;
    public static SimpleExoPlayer exoPlayer;

    public static String facebook_banner_id = "IMG_16_9_LINK#YOUR_PLACEMENT_ID";
    public static String facebook_interstitial_id = "IMG_16_9_LINK#YOUR_PLACEMENT_ID";
    public static String facebook_native_id = "IMG_16_9_LINK#YOUR_PLACEMENT_ID";

}
