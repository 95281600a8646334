/*
 * Drives the Pages activity through Robolectric, either for a category or, with no cat extra, for
 * the links list. It checks the drawer list, the toolbar and chapter titles, the asset page loaded
 * and each button. Each test opens the activity with open, presses a view with click, and reads
 * the outcome from the WebView's last loaded URL, text views, the clipboard, toasts and started
 * intents. click and settle run the main looper past pending delays and finish the drawer's
 * motion, so drawer state can be checked straight after a tap. The interstitial count is read
 * through ScreensTest.adsLoaded.
 */
package com.raldetro.risalaalqushayriya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * A cat of 0 leaves the extra out, which is the way the links list is reached. setup takes the
     * activity through to a resumed, visible state.
     */
    private static ActivityController<Pages> open(int cat) {
        Intent intent = new Intent().putExtra("title", "عنوان القسم");
        if (cat != 0) {
            intent.putExtra("cat", cat);
        }
        return Robolectric.buildActivity(Pages.class, intent).setup();
    }

    private static void click(Pages pages, int id) {
        pages.findViewById(id).performClick();
        settle(pages);
    }

    /**
     * Idles one second of main-looper time for posted and delayed work. It then calls
     * computeScroll so the drawer's settle step runs, and idles again for anything that step
     * posted.
     */
    private static void settle(Pages pages) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.mDrawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Pages pages, int id) {
        return ((TextView) pages.findViewById(id)).getText().toString();
    }

    private static String loaded(Pages pages) {
        // The shadow records the URL of the most recent load, so this reflects only the latest
        // chapter change.
        return shadowOf((WebView) pages.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /** The first chapter of category 1 as share and copy send it, and email without the app line. */
    private static String sharedText(Pages pages, boolean appLine) {
        return pages.getResources().getStringArray(R.array.cat1_menu)[0] + "\n"
                + pages.getResources().getStringArray(R.array.cat1_body)[0] + "\n"
                + (appLine ? "تطبيق " + pages.getString(R.string.my_app_name) + "\n" : "")
                + "https://play.google.com/store/apps/details?id=com.raldetro.risalaalqushayriya";
    }

    @Test
    public void categoryShowsItsChaptersAndFirstPage() {
        Pages pages = open(3).get();
        String[] titles = pages.getResources().getStringArray(R.array.cat3_menu);
        ListView drawer = pages.findViewById(R.id.listDrawer);
        assertEquals(titles.length, drawer.getAdapter().getCount());
        assertEquals(titles[1], drawer.getAdapter().getItem(1));
        assertEquals(titles[0], text(pages, R.id.tv_title));
        assertEquals("عنوان القسم", text(pages, R.id.toolbar_title));
        // Chapter files are numbered from 0, matching the row index in the drawer list and the
        // menu array.
        assertEquals("file:///android_asset/cat3/chapter0.html", loaded(pages));
    }

    @Test
    public void linksListWhenNoCategoryIsGiven() {
        Pages pages = open(0).get();
        // Without a category, the toolbar shows a fixed links heading instead of the title extra
        // that open always passes.
        assertEquals("روابط   تهمك", text(pages, R.id.toolbar_title));
        assertEquals(pages.getResources().getStringArray(R.array.links_menu)[0], text(pages, R.id.tv_title));
        assertEquals("file:///android_asset/links/chapter0.html", loaded(pages));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        Pages pages = open(2).get();
        click(pages, R.id.pray_next);
        assertEquals("file:///android_asset/cat2/chapter1.html", loaded(pages));
        // Category 2 is expected to hold two chapters. So next from chapter 1 wraps to 0, and back
        // from chapter 0 wraps to 1.
        click(pages, R.id.pray_next);
        assertEquals("file:///android_asset/cat2/chapter0.html", loaded(pages));
        click(pages, R.id.pray_back);
        assertEquals("file:///android_asset/cat2/chapter1.html", loaded(pages));
        assertEquals(pages.getResources().getStringArray(R.array.cat2_menu)[1], text(pages, R.id.tv_title));
        click(pages, R.id.pray_back);
        assertEquals("file:///android_asset/cat2/chapter0.html", loaded(pages));
    }

    @Test
    public void drawerTogglesFromIconAndMenuAndJumpsToARow() {
        Pages pages = open(4).get();
        // The icon toggles the drawer on the end side. The menu button is only checked here for
        // opening it.
        click(pages, R.id.ic);
        assertTrue(pages.mDrawerLayout.isDrawerOpen(GravityCompat.END));
        click(pages, R.id.ic);
        assertFalse(pages.mDrawerLayout.isDrawerOpen(GravityCompat.END));
        click(pages, R.id.id_menu);
        assertTrue(pages.mDrawerLayout.isDrawerOpen(GravityCompat.END));
        ListView drawer = pages.findViewById(R.id.listDrawer);
        // Tapping a drawer row must both close the drawer and load that row's chapter, here
        // chapter 2 with its menu title.
        drawer.performItemClick(null, 2, 2);
        settle(pages);
        assertFalse(pages.mDrawerLayout.isDrawerOpen(GravityCompat.END));
        assertEquals("file:///android_asset/cat4/chapter2.html", loaded(pages));
        assertEquals(pages.getResources().getStringArray(R.array.cat4_menu)[2], text(pages, R.id.tv_title));
    }

    @Test
    public void categoryReopensAtItsStoredChapterAndRecreationKeepsCounter() {
        // First part: the chapter reached with next is stored for category 5 and outlives
        // destroying the activity. Category 6 keeps its own position and still starts at chapter
        // 0.
        ActivityController<Pages> first = open(5);
        click(first.get(), R.id.pray_next);
        first.pause().stop().destroy();
        Pages reopened = open(5).get();
        assertEquals("file:///android_asset/cat5/chapter1.html", loaded(reopened));
        assertEquals("file:///android_asset/cat6/chapter0.html", loaded(open(6).get()));

        ActivityController<Pages> controller = open(5);
        click(controller.get(), R.id.pray_next);
        // Second part: the reopened category starts at stored chapter 1 and next moves to 2. The
        // stored value is then set to 0 before recreate, yet chapter 2 comes back, so recreation
        // must restore the counter from the state it carries rather than from preferences.
        controller.get().getPreferences(Context.MODE_PRIVATE).edit().putInt(Pages.LIST_NO5, 0).commit();
        controller.recreate();
        assertEquals("file:///android_asset/cat5/chapter2.html", loaded(controller.get()));
    }

    @Test
    public void shareOffersEachTextAppButFacebook() {
        Pages pages = open(1).get();
        // Registers two apps that handle text/plain sends: the Facebook app and one other.
        for (String app : new String[] {"com.facebook.katana", "org.example.notes"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(pages.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        click(pages, R.id.share);
        Intent chooser = shadowOf(pages).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With Facebook dropped, one app is left. Its intent is expected to become the chooser's
        // main intent, addressed to it by package, and no initial intents remain.
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.notes", share.getPackage());
        assertEquals(sharedText(pages, true), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailSendsSubjectAndBodyOrSaysThereIsNoClient() {
        Pages pages = open(1).get();
        click(pages, R.id.mesg);
        // The mail intent arrives wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent mail = shadowOf(pages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(pages.getString(R.string.app_name) + "-" + pages.getString(R.string.my_app_name),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(sharedText(pages, false), mail.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // stands for having no mail client. Pages is expected to catch this and show the toast
        // instead.
        shadowOf(pages.getApplication()).checkActivities(true);
        click(pages, R.id.mesg);
        assertEquals("There are no email clients installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheChapterOnTheClipboard() {
        Pages pages = open(1).get();
        click(pages, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) pages.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must match the shared text exactly, app line included, unlike the email
        // body.
        assertEquals(sharedText(pages, true), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم االنسخ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIsAskedForAtTheChaptersOfTheRule() {
        Pages pages = open(1).get();
        // Opening category 1 requests no interstitial. The first next requests one and the second
        // does not, so only some chapter moves ask for an ad.
        assertEquals(0, ScreensTest.adsLoaded());
        click(pages, R.id.pray_next);
        assertEquals(1, ScreensTest.adsLoaded());
        click(pages, R.id.pray_next);
        assertEquals(1, ScreensTest.adsLoaded());
    }
}
