/*
 * Gson fills path from the JSON key "path"; there is no setter, so only deserialization sets it.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModelList implements Serializable {

    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }
}
