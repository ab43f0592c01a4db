/*
 * Pairs a tone's display title, which the search filter matches, with its file or site string as
 * read from the server.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

public class Item {
    public String dText;
    public String fileName;

    public Item(String name, String file) {
        dText = name;
        fileName = file;
    }
}
