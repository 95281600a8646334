/*
 * Opens the intro and author screens through Robolectric and checks each one's toolbar title and
 * asset page, that exactly one ad load was logged, and that the home button finishes the screen.
 * It also checks that the banner gets its size only after fifty seconds of main-looper time, and
 * that this size is the screen width in dp.
 */
package com.raldetro.risalaalqushayriya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The intro (Page) and author (Author) screens, and the ads that every screen carries. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Counts the "Ad Loaded" lines logged under the LoadingImage tag, and PagesTest relies on it
     * too. Because the InterstitialAd stub calls back at once, each request is expected to show up
     * as soon as the looper is idle.
     */
    static long adsLoaded() {
        return ShadowLog.getLogsForTag("LoadingImage").stream().filter(l -> l.msg.equals("Ad Loaded")).count();
    }

    private static void assertShowsAndCloses(Activity activity, String title, String page) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/content/" + page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, adsLoaded());
        // Home is the toolbar's up button, and clicking it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introShowsItsTitleAndPage() {
        Intent intent = new Intent().putExtra("title", "المقدمة");
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();
        // Page takes its toolbar title from the title extra.
        assertShowsAndCloses(page, "المقدمة", "intro.html");
    }

    @Test
    public void authorShowsItsPage() {
        Author author = Robolectric.buildActivity(Author.class).setup().get();
        // Author is built with no extras, so its title must be fixed text.
        assertShowsAndCloses(author, "ترجمة الأمام القشيري", "author.html");
    }

    @Test
    public void bannerGetsItsAdaptiveSizeAfterFiftySeconds() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        AdView adView = (AdView) ((FrameLayout) page.findViewById(R.id.adview)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        // At 49 seconds no size has been set yet, so the stub's getter still returns null.
        assertNull(adView.getAdSize());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();
        // The expected width is pixels divided by density, truncated. For example, 1080 px at
        // density 2.625 gives 411 dp.
        assertEquals((int) (metrics.widthPixels / metrics.density), adView.getAdSize().getWidth());
    }
}
