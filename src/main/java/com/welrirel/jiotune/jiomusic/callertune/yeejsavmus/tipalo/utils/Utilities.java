package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

public class Utilities {
    /**
     * Returns true only when newVersion is strictly greater. A null or empty argument gives false
     * without parsing.
     */
    public static boolean checkForUpdate(String currentVersion, String newVersion) {
        boolean updateAvailable = false;
        String separator = "\\.";
        if (currentVersion == null || newVersion == null || currentVersion.isEmpty() || newVersion.isEmpty()) {
            return updateAvailable;
        }

        // Compared part by part, a missing part counting as 0. For example, "1.2" against "1.2.1"
        // returns true, and so does "5.0.7" against "5.0.10".
        String[] oldVersionParts = currentVersion.split(separator);
        String[] newVersionParts = newVersion.split(separator);
        for (int i = 0; i < Math.max(oldVersionParts.length, newVersionParts.length); i++) {
            // Throws NumberFormatException if a part holds a non-digit or exceeds the int range.
            int oldVersionValue = i < oldVersionParts.length ? Integer.parseInt(oldVersionParts[i]) : 0;
            int newVersionValue = i < newVersionParts.length ? Integer.parseInt(newVersionParts[i]) : 0;
            if (newVersionValue != oldVersionValue) {
                updateAvailable = newVersionValue > oldVersionValue;
                break;
            }
        }
        return updateAvailable;
    }
}
