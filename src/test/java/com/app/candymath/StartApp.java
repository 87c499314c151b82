/*
 * Runs as a JUnit test under Robolectric, or from main through JUnitCore. start asks the package
 * manager for every launcher activity of this package and builds each one in turn. It then
 * advances the main looper until that activity starts another one and finishes. The started intent
 * is used to build FirstActivity, whose title, drawer rows and content fragment are printed. The
 * home screen left from the last entry gets its drawer opened and its decor view drawn into a PNG.
 */
package com.app.candymath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.candymath.Activity.FirstActivity;
import com.app.candymath.model.OperationItem;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start: runs each launcher entry of the manifest under Robolectric as a launcher would,
 * through its splash to the home screen, prints what the home screen shows and saves a screenshot
 * of it, drawer open, as target/home.png. Run with: mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class StartApp {

    /**
     * Prints the trace of each failure so a command-line run shows why it failed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed, so a script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Gives every media data source a 300 ms duration and no preparation delay, so players the
        // app creates can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // An empty list would leave home null and break the drawer step below.
        if (entries.isEmpty()) {
            throw new AssertionError("The manifest has no launcher entry");
        }
        FirstActivity home = null;
        for (ResolveInfo entry : entries) {
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName,
                    entry.activityInfo.name);
            System.out.println("Launcher entry " + entry.activityInfo.name);
            // setup() runs create, start, resume and the other lifecycle steps up to a visible
            // window.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            Intent next = null;
            // Each pass moves both real time and the looper clock on by 100 ms. That allows at
            // most 100 passes, about ten seconds, for the splash to start the next activity.
            for (int waited = 0; next == null && waited < 10000; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            // The splash passes only if it has started an activity and has also called finish.
            if (next == null || !splash.isFinishing()) {
                throw new AssertionError(entry.activityInfo.name + " did not hand on to the home screen");
            }
            System.out.println("  splash finished and started " + next.getComponent().getClassName());
            // visible() attaches the window so the decor view gets a size for the screenshot.
            home = Robolectric.buildActivity(FirstActivity.class, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            printHome(home);
        }
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Lets posted layout and drawing work run, so the open drawer appears in the bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = home.getWindow().getDecorView();
        // The bitmap is sized from the decor view, which the 800dp by 480dp configuration lays
        // out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the home screen, drawer open: target/home.png");
    }

    private static void printHome(FirstActivity home) {
        System.out.println("  Home screen: " + home.getClass().getSimpleName());
        System.out.println("    title: " + home.getActionBar().getTitle());
        ListAdapter rows = ((ListView) home.findViewById(R.id.listview)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each adapter item is cast to OperationItem to read its label.
            System.out.println("    drawer row " + i + ": " + ((OperationItem) rows.getItem(i)).label);
        }
        // Expects the content frame to hold a fragment by this point.
        System.out.println("    content frame: "
                + home.getFragmentManager().findFragmentById(R.id.contain_frame).getClass().getSimpleName());
    }
}
