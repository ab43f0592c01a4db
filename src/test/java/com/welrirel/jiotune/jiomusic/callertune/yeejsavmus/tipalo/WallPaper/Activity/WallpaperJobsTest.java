/*
 * Drives the wallpaper screens end to end under Robolectric: the dashboard strip, category grid,
 * paged list, swipe pager, single view, and the downloads list and viewer. The checks cover
 * sharing as content URIs, saving files, setting home and lock wallpapers, permission refusal and
 * a failed page request. Each test builds screens itself and follows them with follow(), which
 * builds the next activity from the intent the previous one started. Network and Glide work on
 * other threads, so waitUntil advances the main looper in step with real time until a condition
 * holds. setUp starts StandIn and fills SplashActivity's static config fields. tearDown resets
 * Glide and FileProvider's static cache so no test sees an earlier test's folders.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.StandIn;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** The wallpaper jobs against the content stand-in (stubs/server), images loaded by Glide. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * The Robolectric application, used for intents, permissions, broadcasts and resource strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // What SplashActivity reads from the stand-in's config.json.
        SplashActivity.interPrio_pg1 = SplashActivity.bannerPrio_pg1 = SplashActivity.rewardPrio_pg1 = "admob";
        // These are static fields that other screens read, so each test sets them rather than
        // depending on SplashActivity having run.
        SplashActivity.screenChangeCount = 2;
        SplashActivity.REWARDS = 0;
        // READ_MEDIA_IMAGES is granted by default. One test takes it away to check the refusal
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    @After
    public void tearDown() {
        // Glide keeps a singleton, so tearing it down stops one test's loads and caches from
        // reaching the next.
        Glide.tearDown();
        // Every Robolectric test has folders of its own; FileProvider would keep the first test's for good.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void categoriesFromTheDashboardOpenTheirList() throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        RecyclerView strip = dashboard.findViewById(R.id.wallRecyclerView);
        waitUntil(() -> strip.getAdapter() != null);
        // The dashboard strip shows 6 categories, the full category grid 9.
        assertEquals(6, strip.getAdapter().getItemCount());
        item(strip, 0).findViewById(R.id.onItemClick).performClick();
        assertEquals("Abstract", next(dashboard, WallpaperListActivity.class).getStringExtra("categoryName"));

        dashboard.findViewById(R.id.wallpaper).performClick();
        WallpaperCategoryActivity categories = follow(dashboard, WallpaperCategoryActivity.class);
        RecyclerView grid = categories.findViewById(R.id.wallRecyclerView);
        assertEquals(9, grid.getAdapter().getItemCount());
        // The category grid is a two-column staggered grid. "Cars" is at index 2.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cars = item(grid, 2);
        assertEquals("Cars", ((TextView) cars.findViewById(R.id.categoryName)).getText().toString());
        waitUntil(() -> loaded(cars.findViewById(R.id.categoryImage)));
        cars.findViewById(R.id.onItemClick).performClick();
        assertEquals("Cars", next(categories, WallpaperListActivity.class).getStringExtra("categoryName"));
    }

    @Test
    public void listLoadsPagesOfTenOnScrollAndOpensThePager() throws Exception {
        WallpaperListActivity list = openList("Nature");
        RecyclerView grid = list.findViewById(R.id.wallCategoryrecyclerview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Nature", ((TextView) list.findViewById(R.id.headerCategoryName)).getText().toString());
        ImageView first = item(grid, 0).findViewById(R.id.wallIMG);
        waitUntil(() -> loaded(first));

        boolean[] told = {false};
        // onChanged fires only for notifyDataSetChanged, not for range inserts, so this check
        // relies on the list refreshing that way after a page arrives.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Scrolling to index 9, the last of the first ten, triggers the next page. Nature holds
        // 12, so two more arrive.
        item(grid, 9);
        waitUntil(() -> told[0]);
        assertEquals(12, grid.getAdapter().getItemCount());
        item(grid, 11).findViewById(R.id.wallIMG).performClick();
        Intent pager = next(list, WallpaperShowActivity.class);
        // The pager gets the tapped index, all 12 loaded items and the category's total.
        assertEquals(11, pager.getIntExtra("position", -1));
        assertEquals(12, ((List<?>) pager.getSerializableExtra("wallpaperList")).size());
        assertEquals(12, pager.getIntExtra("totalRecords", -1));
        assertEquals("Nature", pager.getStringExtra("categoryName"));
    }

    @Test
    public void pagerSwipesLoadingMoreAndSharesDownloadsAndSetsEachPage() throws Exception {
        WallpaperListActivity list = openList("Nature");
        item(list.findViewById(R.id.wallCategoryrecyclerview), 8).findViewById(R.id.wallIMG).performClick();
        WallpaperShowActivity pager = follow(list, WallpaperShowActivity.class);
        ViewPager2 viewPager = pager.findViewById(R.id.viewpager);
        assertEquals(8, viewPager.getCurrentItem());
        // Jumps without animation to the last loaded page, which makes the pager fetch the next
        // page too.
        viewPager.setCurrentItem(9, false);
        waitUntil(() -> viewPager.getAdapter().getItemCount() == 12);

        View page = page(viewPager, 9);
        waitUntil(() -> loaded(page.findViewById(R.id.wallpaper)));
        page.findViewById(R.id.share).performClick();
        // A null screen class skips the component check, because the share intent is a chooser
        // with no component.
        assertSharedAsContent(next(pager, null));

        page.findViewById(R.id.download).performClick();
        idle();
        File[] saved = downloads().listFiles();
        assertEquals(1, saved.length);
        // The name is "Wallpaper" followed by six two-digit groups joined by underscores. A second
        // save at the same second can only differ in the other groups, which the clock test relies
        // on.
        assertTrue(saved[0].getName().matches("Wallpaper\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The latest broadcast carries the saved file's URI.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        page.findViewById(R.id.setWallpaper).performClick();
        // The both_one choice sets the home and lock wallpapers alike.
        ShadowDialog.getLatestDialog().findViewById(R.id.both_one).performClick();
        idle();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        page.findViewById(R.id.wallpaper).performClick();
        WallpaperShowSecondActivity second = follow(pager, WallpaperShowSecondActivity.class);
        ImageView image = second.findViewById(R.id.imageWallpaper);
        waitUntil(() -> loaded(image));
        second.findViewById(R.id.setWallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_one).performClick();
        idle();
        // From the single view, home_one sets the home wallpaper to the very bitmap being shown.
        assertEquals(((BitmapDrawable) image.getDrawable()).getBitmap(), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void downloadsListTheSavedWallpaperWhichOpensToShareSetAndDelete() throws Exception {
        Intent viewer = new Intent(app, WallpaperShowSecondActivity.class)
                .putExtra("IMAGE_PATH", System.getProperty("tipalo.api.url").replace("/api/", "/wallpaper/Space/Space%2001.png"));
        WallpaperShowSecondActivity second = Robolectric.buildActivity(WallpaperShowSecondActivity.class, viewer).setup().get();
        waitUntil(() -> loaded(second.findViewById(R.id.imageWallpaper)));
        second.findViewById(R.id.download).performClick();
        idle();
        // The directory is empty before this save, so index 0 is the file just written.
        File file = downloads().listFiles()[0];

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.drawerDownload).performClick();
        DownloadListActivity downloads = follow(dashboard, DownloadListActivity.class);
        RecyclerView grid = downloads.findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView saved = item(grid, 0).findViewById(R.id.imageView);
        waitUntil(() -> loaded(saved));
        saved.performClick();
        DownloadShowActivity show = follow(downloads, DownloadShowActivity.class);
        waitUntil(() -> loaded(show.findViewById(R.id.wallpaper)));

        show.findViewById(R.id.share).performClick();
        assertSharedAsContent(next(show, null));
        show.findViewById(R.id.setWallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_one).performClick();
        idle();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));

        show.findViewById(R.id.delete).performClick();
        assertFalse(file.exists());
        // emptyText is static, so the downloads list built earlier in this test shows it once its
        // only file is gone.
        assertEquals(View.VISIBLE, DownloadListActivity.emptyText.getVisibility());
        assertTrue(show.isFinishing());
        // Deleting also finishes the viewer and starts the downloads list again.
        next(show, DownloadListActivity.class);
    }

    @Test
    public void pagerSaysEndOfTheListOnceTheLastPageCameBackEmpty() throws Exception {
        WallpaperListActivity list = openList("Abstract");
        item(list.findViewById(R.id.wallCategoryrecyclerview), 2).findViewById(R.id.wallIMG).performClick();
        WallpaperShowActivity pager = follow(list, WallpaperShowActivity.class);
        ViewPager2 viewPager = pager.findViewById(R.id.viewpager);
        // Back and forth to the last one: the first arrival asks for the next page, which comes back empty.
        waitUntil(() -> {
            viewPager.setCurrentItem(1, false);
            // Alternating between items 1 and 2 keeps arriving at the last item until the toast
            // appears. The next page's request comes back empty, so the count stays at 3.
            viewPager.setCurrentItem(2, false);
            return "End of the list".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(3, viewPager.getAdapter().getItemCount());
    }

    @Test
    public void withoutStoragePermissionNothingIsSharedSavedOrSet() throws Exception {
        // Withdrawing READ_MEDIA_IMAGES makes share, download and set each refuse with a toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WallpaperListActivity list = openList("Cars");
        item(list.findViewById(R.id.wallCategoryrecyclerview), 0).findViewById(R.id.wallIMG).performClick();
        WallpaperShowActivity pager = follow(list, WallpaperShowActivity.class);
        View page = page(pager.findViewById(R.id.viewpager), 0);
        waitUntil(() -> loaded(page.findViewById(R.id.wallpaper)));
        page.findViewById(R.id.share).performClick();
        page.findViewById(R.id.download).performClick();
        page.findViewById(R.id.setWallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_one).performClick();
        idle();
        assertEquals("Please Grant Permission to Access our feature", ShadowToast.getTextOfLatestToast());
        // Exactly three toasts, one for each refused action. Opening the set dialog shows none.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(pager).getNextStartedActivity());
        // The folder may never have been made, so it counts as empty when absent.
        assertFalse(downloads().exists() && downloads().listFiles().length > 0);
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aListPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        WallpaperListActivity list = openList("Nature");
        RecyclerView grid = list.findViewById(R.id.wallCategoryrecyclerview);
        // Nothing listens there, so the second page's request fails.
        StandIn.online(false);
        // The client's dispatcher shows when the failing request has ended.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        try {
            item(grid, 9);
            waitUntil(() -> calls.runningCallsCount() == 0);
            // After the call ends, idling runs the failure callback, which Retrofit posts to the
            // main looper on Android.
            idle();
        } finally {
            StandIn.online(true);
        }
        // The failed page adds nothing; the first ten remain.
        assertEquals(10, grid.getAdapter().getItemCount());
        waitUntil(() -> {
            item(grid, 0);
            item(grid, 9);
            // Scrolling to the top and back to 9 asks for page two again, repeated until the 12
            // items are there.
            return grid.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void downloadsAMinuteOrAnHourApartAtTheSameSecondKeepEachFile() throws Exception {
        WallpaperListActivity list = openList("Space");
        item(list.findViewById(R.id.wallCategoryrecyclerview), 0).findViewById(R.id.wallIMG).performClick();
        View page = page(follow(list, WallpaperShowActivity.class).findViewById(R.id.viewpager), 0);
        waitUntil(() -> loaded(page.findViewById(R.id.wallpaper)));
        Intent viewer = new Intent(app, WallpaperShowSecondActivity.class)
                .putExtra("IMAGE_PATH", System.getProperty("tipalo.api.url").replace("/api/", "/wallpaper/Space/Space%2002.png"));
        WallpaperShowSecondActivity second = Robolectric.buildActivity(WallpaperShowSecondActivity.class, viewer).setup().get();
        waitUntil(() -> loaded(second.findViewById(R.id.imageWallpaper)));
        // Saves at the same second of the clock: a minute apart in the pager, an hour apart in the single view.
        View[] buttons = {page.findViewById(R.id.download), page.findViewById(R.id.download), second.findViewById(R.id.download), second.findViewById(R.id.download)};
        // In order: 10:05:07, 10:06:07, 11:05:07 and 12:05:07, all at second 07, so any name made
        // from the shown time differs only in minute or hour.
        TimeZone[] clocks = {clockAt(10, 5, 7), clockAt(10, 6, 7), clockAt(11, 5, 7), clockAt(12, 5, 7)};
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int i = 0; i < clocks.length; i++) {
                // The default time zone is JVM-wide, so the finally block restores it for later
                // tests.
                TimeZone.setDefault(clocks[i]);
                buttons[i].performClick();
                idle();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
        // Four files mean none of the four saves overwrote another.
        assertEquals(4, downloads().listFiles().length);
    }

    @Test
    public void settingAWallpaperThatNeverLoadedSaysSoInsteadOfCrashing() throws Exception {
        // This file is never created, so neither screen can load a bitmap.
        File missing = new File(app.getFilesDir(), "missing.jpg");
        // DownloadShowActivity reads its path from "parseData", WallpaperShowSecondActivity from
        // "IMAGE_PATH".
        DownloadShowActivity show = Robolectric.buildActivity(DownloadShowActivity.class,
                new Intent(app, DownloadShowActivity.class).putExtra("parseData", missing.getPath())).setup().get();
        WallpaperShowSecondActivity second = Robolectric.buildActivity(WallpaperShowSecondActivity.class,
                new Intent(app, WallpaperShowSecondActivity.class).putExtra("IMAGE_PATH", missing.getPath())).setup().get();
        for (Activity screen : new Activity[]{show, second}) {
            screen.findViewById(R.id.setWallpaper).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.home_one).performClick();
            idle();
            assertEquals("There's a problem, please try again !", ShadowToast.getTextOfLatestToast());
        }
        // Neither failed attempt set a home wallpaper.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    private WallpaperListActivity openList(String category) throws Exception {
        Intent intent = new Intent(app, WallpaperListActivity.class).putExtra("categoryName", category);
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.wallCategoryrecyclerview);
        // Waits for both a loaded page and the spinner to be gone, so the list is settled before
        // items are clicked.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0 && list.findViewById(R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    /** A zone whose clock shows that time of day, whatever the real time. */
    private static TimeZone clockAt(int hour, int minute, int second) {
        // Target time of day in milliseconds. For 10:05:07 that is ((10*60+5)*60+7)*1000 =
        // 36307000.
        int shown = ((hour * 60 + minute) * 60 + second) * 1000;
        return new SimpleTimeZone(0, "clock") {
            @Override
            public int getOffset(long date) {
                // floorMod gives milliseconds since UTC midnight, in [0, 86400000) even for
                // negative dates. Adding this offset gives the target. At 03:00:00 UTC (10800000)
                // the offset is 25507000, and 10800000 + 25507000 = 36307000, which reads
                // 10:05:07.
                return shown - (int) Math.floorMod(date, 86400000L);
            }
        };
    }

    private File downloads() {
        // Public Downloads, then a folder named after the app's name string, then "Wallpapers". It
        // is null-free but may not exist yet.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/Wallpapers");
    }

    private static void assertSharedAsContent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the application id, so the stream must come from the app's own
        // FileProvider.
        assertEquals("com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo", stream.getAuthority());
    }

    private static View page(ViewPager2 pager, int position) throws Exception {
        // ViewPager2's first child is its internal RecyclerView. Pages are looked up there by
        // adapter position once one is bound.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(position) != null);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item at that position, scrolled into view. */
    private static View item(RecyclerView grid, int position) {
        // Scrolls and idles so a holder is bound. A position that is still not laid out makes the
        // lookup throw NullPointerException.
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean loaded(ImageView image) {
        // Only a BitmapDrawable counts as loaded. Null or any other drawable returns false.
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /** The intent the activity started last (of the given screen, when one is named). */
    private static Intent next(Activity from, Class<?> screen) {
        idle();
        // Takes the oldest not-yet-taken launch from that activity's shadow, and asserts one
        // exists.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (screen != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Builds and sets up the screen from the intent that actually started it, after checking
        // its class.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, while the network and Glide's threads work, until the condition holds (20 s at most). */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, so one that already holds returns at once. Otherwise
        // each round sleeps 20 ms of real time and advances the looper 20 ms, failing once 20
        // seconds have passed.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
