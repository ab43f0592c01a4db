/*
 * Callback for a finished task, carrying a success flag and an untyped result.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task;

public interface OnCommonProgress {
    void OnComplete(Boolean success, Object obj);
}
