/*
 * Click callbacks that carry a list position with one or two untyped payload objects.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task;

public interface OnMyCommonItem {
    void OnMyClick1(int position, Object obj1);
    void OnMyClick2(int position, Object obj1, Object obj2);
}
