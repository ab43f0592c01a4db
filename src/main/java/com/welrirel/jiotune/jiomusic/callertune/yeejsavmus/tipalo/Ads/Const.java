package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads;

/**
 * App-open ad unit ids from the remote config ("null" when that network is off).
 */
public class Const {
    public static String googleOpenID;
    public static String gadxOpenID;
}
