/*
 * Robolectric tests of the Help screen and the in-app browser activity. The first test opens Help
 * from the bottom bar. It checks that each link starts the browser activity with its address as
 * the url extra, that every link stops being clickable once one is tapped, and that the links are
 * clickable again after the activity goes through pause, stop, restart, start and resume. The
 * other two tests start the browser directly, to check back-key handling over the page history and
 * that a load error's description is shown as a toast.
 */
package co.dralefen.meepmeepandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import co.dralefen.meepmeepandroid.fragments.help.Help;
import co.dralefen.meepmeepandroid.model.TrackerRoom;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * LINKS and ADDRESSES are parallel arrays: the i-th link must open the i-th address, so their
     * order must match.
     */
    private static final int[] LINKS = {R.id.visit_website_link, R.id.privacy_policy_link, R.id.legal_link, R.id.open_source_libraries_link};
    private static final String[] ADDRESSES = {"http://localhost/website.html", "http://localhost/privacy-policy.html",
            "http://localhost/legal.html", "http://localhost/open-source-libraries.html"};

    @After
    public void closeStore() {
        // The browser tests may leave no instance behind, so it is checked before closing.
        if (TrackerRoom.instance != null) {
            TrackerRoom.instance.close();
        }
        TrackerRoom.instance = null;
    }

    /**
     * Returns true only when every link's clickable flag equals the wanted value; the first
     * mismatch returns false.
     */
    private static boolean linksClickable(Help help, boolean clickable) {
        for (int link : LINKS) {
            if (help.requireView().findViewById(link).isClickable() != clickable) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void eachLinkOpensTheBrowserWithItsAddressAndTheLinksComeBackOnReturn() {
        // Cleared before the activity starts, so it does not pick up an instance left by another
        // test.
        TrackerRoom.instance = null;
        AppHost.prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_help);
        // Polls for up to 5000 until the bar's selection has made Help the shown screen.
        AppHost.runUntil(() -> AppHost.shownScreen(main) instanceof Help, 5000);
        Help help = (Help) AppHost.shownScreen(main);
        for (int i = 0; i < LINKS.length; i++) {
            assertTrue(linksClickable(help, true));
            help.requireView().findViewById(LINKS[i]).performClick();
            // getNextStartedActivity takes the intent off the started list, so each pass sees only
            // the intent from its own click.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(ADDRESSES[i], opened.getStringExtra("url"));
            // After one tap every link is off, not just the tapped one.
            assertTrue(linksClickable(help, false));
            // Leaving for the browser and coming back; the next pass's first assertion needs the
            // links clickable again after this.
            controller.pause().stop().restart().start().resume();
        }
        assertTrue(linksClickable(help, true));
    }

    @Test
    public void backWalksTheBrowserHistoryThenClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", ADDRESSES[0]);
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        // Setup loads the url extra into the web view and turns JavaScript on.
        assertEquals(ADDRESSES[0], shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page history as the web engine would keep it after a link to a second page.
        shadowOf(web).pushEntryToHistory(ADDRESSES[0]);
        shadowOf(web).pushEntryToHistory(ADDRESSES[2]);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With an earlier page in the history, the first back press is handled by one goBack and
        // the activity stays open.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // The second press finds no page to go back to and finishes the activity, still reporting
        // the key as handled.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aLoadErrorShowsItsDescription() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", ADDRESSES[1]);
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        // The client's error callback is called directly; only the description is checked, as the
        // text of the latest toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", ADDRESSES[1]);
        assertEquals("net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
    }
}
