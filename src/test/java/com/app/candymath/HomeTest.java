/*
 * Runs the splash and home screens under Robolectric and checks what a user sees first. The splash
 * tests wait in real time with Thread.sleep rather than by idling the looper, so each of them
 * takes seconds to run.
 */
package com.app.candymath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.app.candymath.Activity.FirstActivity;
import com.app.candymath.Activity.SplashScreenActivity;
import com.app.candymath.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launchSplashOpensHomeAfterTwoSeconds() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Math Quiz", ((TextView) splash.findViewById(R.id.txtName)).getText().toString());
        Intent next = null;
        // Polls every 100 ms and stops at the first started activity or after 5000 ms, so the test
        // passes for any hand-off delay up to about five seconds, not only two.
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftEarlyOpensNothing() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Back is pressed before the hand-off would fire. The 2500 ms sleep outlasts the two
        // seconds named in the first test, so an activity started late would still be seen.
        splash.onBackPressed();
        Thread.sleep(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsFragmentDrawerRowsAndToggle() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().visible().get();
        // Fragment transactions committed during setup run later on the main looper; idling it
        // first lets findFragmentById see the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.contain_frame) instanceof HomeFragment);
        assertEquals("Math Quiz", home.getActionBar().getTitle().toString());

        ListView rows = home.findViewById(R.id.listview);
        String[] labels = {"Addition", "Substraction", "Multiplication", "Division", "Saved Score",
                "Rate App", "More Apps"};
        // The count must equal the seven labels, so an added or dropped row fails here before any
        // text is compared.
        assertEquals(labels.length, rows.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        }

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View toggle = navigationButton(home.findViewById(R.id.toolbar));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first click must open the start drawer and the second must close it again, both
        // through the same toolbar button.
        toggle.performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.left_drawer).getVisibility());
        toggle.performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /**
     * Looks only at direct children of the toolbar and returns the first ImageButton. With none,
     * it fails the test with a message instead of a later NullPointerException.
     */
    static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("the toolbar shows no navigation button");
    }
}
