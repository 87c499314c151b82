/*
 * Drives the home screen's navigation under Robolectric and inspects the intents and dialogs it
 * produces instead of launching other apps. Each check reads the next started intent from the
 * activity shadow, which removes it, so every action is followed by one read. Store links are
 * checked twice. First no activity check is on and the market URI is recorded as started. Then
 * withoutStoreApp registers only web pages, and the test expects the web page to be started
 * instead.
 */
package com.app.candymath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.candymath.Activity.FirstActivity;
import com.app.candymath.Activity.SelectLevelActivity;
import com.app.candymath.Activity.splsh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * The web page expected for rating once no activity resolves the market URI.
     */
    static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=com.app.candymath";

    @Test
    public void animatedSplashHandsOnToHome() {
        // Only onCreate runs here, so the animations set on the logo and the text are checked
        // before the activity starts.
        ActivityController<splsh> controller = Robolectric.buildActivity(splsh.class).create();
        long created = SystemClock.uptimeMillis();
        splsh splash = controller.get();
        assertNotNull(splash.findViewById(R.id.logo_img).getAnimation());
        assertNotNull(splash.findViewById(R.id.track_txt).getAnimation());

        controller.start().resume().visible();
        // Advances the looper to 1900 ms after creation. Math.max keeps the duration from going
        // negative when start, resume and visible took longer than that. The hand-off must not
        // have happened yet at this point, and must have happened three seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(Math.max(0, created + 1900 - SystemClock.uptimeMillis())));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(FirstActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Back on the splash is expected to send the user to the launcher: an ACTION_MAIN intent
        // with CATEGORY_HOME whose flags must equal NEW_TASK exactly, so any extra flag fails.
        splash.onBackPressed();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void drawerRowsAndIconsPickAnOperation() {
        // The two arrays are paired by index with drawer rows 0 to 3. Each operation is reached
        // once through its row and once through its icon on the home screen.
        String[] operations = {"Addition", "Substraction", "Multiplication", "Division"};
        int[] icons = {R.id.ivPlus, R.id.ivMinus, R.id.ivMul, R.id.ivDiv};
        FirstActivity home = home();
        for (int i = 0; i < operations.length; i++) {
            tapRow(home, i);
            checkLevelMenu(home, operations[i]);
            home.findViewById(icons[i]).performClick();
            checkLevelMenu(home, operations[i]);
        }
    }

    @Test
    public void rateDialogOpensStoreOrWebPage() {
        FirstActivity home = home();
        // The rate dialog opens from drawer row 5 or from the ivRate icon, and each opener is
        // tried with every button.
        Runnable[] openers = {() -> tapRow(home, 5), () -> home.findViewById(R.id.ivRate).performClick()};
        for (Runnable open : openers) {
            // Later and No must close the dialog without starting anything.
            for (int dismiss : new int[]{R.id.tvLater, R.id.tvNo}) {
                Dialog dialog = openRateDialog(open);
                dialog.findViewById(dismiss).performClick();
                assertFalse(dialog.isShowing());
                assertNull(shadowOf(home).getNextStartedActivity());
            }
            // The star and Now both close the dialog and open the store page through a market URI.
            for (int rate : new int[]{R.id.ivStar, R.id.tvNow}) {
                Dialog dialog = openRateDialog(open);
                dialog.findViewById(rate).performClick();
                assertFalse(dialog.isShowing());
                Intent store = shadowOf(home).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=com.app.candymath", store.getDataString());
                checkStoreFlags(store);
            }
        }
        // From here on only the web page resolves, so the same taps must fall back to it.
        withoutStoreApp(WEB_PAGE);
        for (Runnable open : openers) {
            for (int rate : new int[]{R.id.ivStar, R.id.tvNow}) {
                Dialog dialog = openRateDialog(open);
                dialog.findViewById(rate).performClick();
                assertFalse(dialog.isShowing());
                assertEquals(WEB_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void moreAppsOpensStoreSearchOrWebPage() {
        FirstActivity home = home();
        // More Apps is drawer row 6 or the ivMore icon, and both open a market search.
        Runnable[] openers = {() -> tapRow(home, 6), () -> home.findViewById(R.id.ivMore).performClick()};
        String[] searches = new String[openers.length];
        for (int i = 0; i < openers.length; i++) {
            openers[i].run();
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market", store.getData().getScheme());
            assertEquals("search", store.getData().getHost());
            assertTrue(store.getData().getQueryParameter("q").startsWith("pub:"));
            checkStoreFlags(store);
            searches[i] = "http://play.google.com/store/search?q=" + store.getData().getQueryParameter("q");
        }
        withoutStoreApp(searches);
        for (int i = 0; i < openers.length; i++) {
            openers[i].run();
            assertEquals(searches[i], shadowOf(home).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        FirstActivity home = home();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.exit, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Not cancelable, so only the two buttons can close the dialog.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the button posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * Idles after setup so the fragment committed in onCreate is attached before the test taps
     * anything.
     */
    private static FirstActivity home() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps a row of the open drawer, which closes after every choice. */
    private static void tapRow(FirstActivity home, int position) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened first so that the check after the tap proves the choice closed it.
        // No row view is given, and position and id are passed as the same number.
        drawer.openDrawer(Gravity.START);
        ((ListView) home.findViewById(R.id.listview)).performItemClick(null, position, position);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    private static void checkLevelMenu(FirstActivity home, String operation) {
        // Consumes the next started intent, so it must follow exactly one tap.
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectLevelActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(operation, menu.getStringExtra("operation"));
    }

    private static Dialog openRateDialog(Runnable open) {
        open.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void checkStoreFlags(Intent store) {
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking checks that all three bits are set and ignores any others. With
        // FLAG_ACTIVITY_NEW_TASK added as well, the check still passes.
        assertEquals(flags, store.getFlags() & flags);
    }

    /** A phone with a browser and no store app: only the web pages resolve. */
    private static void withoutStoreApp(String... pages) {
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        for (String page : pages) {
            // Each page is registered as an exact ACTION_VIEW intent for the same fake browser, so
            // the market intents stay unresolved.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
    }
}
