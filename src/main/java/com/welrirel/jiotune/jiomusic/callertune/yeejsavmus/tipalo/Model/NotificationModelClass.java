/*
 * A notification sound entry whose two fields Gson fills from the JSON keys fileName and path;
 * with no setters, it is read-only once built.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NotificationModelClass implements Serializable {

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("path")
    private String path;

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
