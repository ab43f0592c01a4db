package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

public class Utilities {
    /**
     * Returns true only when newVersion is strictly greater. A null or empty argument gives false
     * without parsing.
     */
    public static boolean checkForUpdate(String currentVersion, String newVersion) {
        boolean forceUpdate = false;
        String c = "\\.";
        String blank = "";
        if (currentVersion == null || newVersion == null || currentVersion.isEmpty() || newVersion.isEmpty()) {
            return forceUpdate;
        }

        // The dots are dropped and the shorter string is padded with trailing zeros. For example,
        // "1.2" against "1.2.1" becomes 120 against 121, which returns true.
        String oldVersionString = currentVersion.replaceAll(c, blank);
        String newVersionString = newVersion.replaceAll(c, blank);
        int currentVersionLen = oldVersionString.length();
        int newVersionLen = newVersionString.length();
        StringBuilder sb = new StringBuilder();
        if (newVersionLen > currentVersionLen) {
            sb.append(oldVersionString);
            String zero = "0";
            for (int i = currentVersionLen; i < newVersionLen; i++) {
                sb.append(zero);
            }
            oldVersionString = sb.toString();
        } else if (currentVersionLen > newVersionLen) {
            sb.append(newVersionString);
            String zero = "0";
            for (int i = newVersionLen; i < currentVersionLen; i++) {
                sb.append(zero);
            }
            newVersionString = sb.toString();
        }
        // Throws NumberFormatException if a version holds a non-digit, or if the joined digits
        // exceed the int range.
        int oldVersionValue = Integer.parseInt(oldVersionString);
        int newVersionValue = Integer.parseInt(newVersionString);
        if (newVersionValue > oldVersionValue) {
            forceUpdate = true;
        }
        return forceUpdate;
    }
}
