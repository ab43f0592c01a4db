package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;

import server.ContentServer;

/**
 * Starts the content stand-in once per test run and points the keys stand-in at its tone list.
 * utils.Const reads the address once, on its first use: call start() before anything touches it.
 */
final class OldToneServer {
    private static HttpServer server;

    static synchronized void start() throws IOException {
        if (server == null) {
            server = ContentServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("tipalo.tones.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/tonelist");
        }
    }
}
