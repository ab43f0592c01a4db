package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/**
 * The host's part of the README's start command (mvn -B test -Dtest=Start): starts the content stand-in,
 * points the app's settings at it, launches SplashActivity as the launcher would, runs the main looper
 * and follows every activity the app starts, printing each screen's name and shown texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = ContentServer.start(0, Paths.get("stubs/server/data"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("tipalo.config.url", base + "config.json");
        System.setProperty("tipalo.api.url", base + "api/");
        System.setProperty("tipalo.tones.url", base + "tonelist");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        while (screen != null) {
            Intent next = null;
            // Lets the main looper run (its clock kept in step with real time) until the app starts an activity.
            for (int waited = 0; next == null && waited < 8000; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("== " + screen.get().getClass().getSimpleName());
            print(screen.get().getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next == null && dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
            screen.pause().stop();
            if (screen.get().isFinishing()) {
                screen.destroy();
            }
            screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        server.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
