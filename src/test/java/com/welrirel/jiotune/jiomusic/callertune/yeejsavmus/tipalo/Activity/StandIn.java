package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;

import server.ContentServer;

/** The content stand-in for the tests: one server for the JVM, plus one per changed config. */
public final class StandIn {
    private static String url;

    /**
     * Points the app at the stand-in (its own config) and returns its address. utils.Const reads the
     * tone-list address once, on its first use: call this before anything touches it.
     */
    public static String start() throws IOException {
        if (url == null) {
            url = "http://127.0.0.1:" + ContentServer.start(0, Paths.get("stubs/server/data")).getAddress().getPort() + "/";
            System.setProperty("tipalo.api.url", url + "api/");
            System.setProperty("tipalo.tones.url", url + "tonelist");
        }
        System.setProperty("tipalo.config.url", url + "config.json");
        return url;
    }

    /**
     * Sets up the tone players' tests: the stand-in, what SplashActivity takes from its config, and
     * the device's part (media info for the streamed tones, the granted permissions).
     */
    public static void tonePlayers() throws IOException {
        start();
        SplashActivity.interPrio_pg1 = SplashActivity.rewardPrio_pg1 = "admob";
        SplashActivity.screenChangeCount = 2;
        SplashActivity.playCount = 3;
        DashBoardActivity.adsCcc = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 10));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** Points the app's API client at the stand-in, or with false at a port where nothing listens. */
    public static void online(boolean on) throws IOException {
        System.setProperty("tipalo.api.url", on ? start() + "api/" : "http://127.0.0.1:1/");
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
    }

    /** Serves the stand-in's config with pieces of its text replaced: from, to, from, to ... */
    static void config(String... fromTo) throws IOException {
        start();
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/config.json")), StandardCharsets.UTF_8);
        for (int i = 0; i < fromTo.length; i += 2) {
            json = json.replace(fromTo[i], fromTo[i + 1]);
        }
        Path dir = Files.createTempDirectory("config");
        Files.write(dir.resolve("config.json"), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("tipalo.config.url", "http://127.0.0.1:" + ContentServer.start(0, dir).getAddress().getPort() + "/config.json");
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 400);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Runs the main looper until the activity starts another one (at most 10 s). */
    static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
