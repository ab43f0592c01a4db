/*
 * Declares a single callback that runs once a permission flow completes.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo;

public interface PermissionCallback {
    void onComplete();
}
