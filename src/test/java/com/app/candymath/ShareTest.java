/*
 * Checks that a score screen shares a JPEG of its llayout view through a chooser, under
 * Robolectric with native graphics so the picture is really drawn and encoded. The result screen
 * first asks for both storage permissions and writes only after they are granted; the details
 * screen shares at once. checkShared reads the picture back through the content URI and compares
 * its size with the view's.
 */
package com.app.candymath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.app.candymath.Activity.FinalScoreActivity;
import com.app.candymath.database.ScoreDao;
import com.app.candymath.model.ScoreRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * As on a phone, the public folders lie in the external storage that FileProvider serves. Each
     * test has new storage, so FileProvider forgets the roots it kept from the test before.
     */
    @Before
    public void tellHostItsStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The cache is a private static map reached by reflection through the field name sCache.
        // Clearing it makes FileProvider build its roots again for this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void resultSharesScreenshotOnceGranted() throws Exception {
        FinalScoreActivity result = finalScore();
        askForStorage(result);

        // The request code is 100 and both permissions are granted, as in the request made. The
        // test expects a toast and then the shared picture, typed image/jpg.
        result.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted!", ShadowToast.getTextOfLatestToast());
        checkShared(result, "image/jpg");
    }

    @Test
    public void resultWritesNothingWhenDenied() {
        FinalScoreActivity result = finalScore();
        askForStorage(result);
        // After a denial nothing is started, since askForStorage already took the permission
        // intent. The Mathzee folder under Pictures must be missing or empty.
        result.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(result).getNextStartedActivity());
        File[] written = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Mathzee").listFiles();
        assertTrue(written == null || written.length == 0);
    }

    @Test
    public void detailsShareScreenshotAtOnce() throws Exception {
        // Only the operation is set, so the other fields stay null when stored.
        ScoreRecord record = new ScoreRecord();
        record.operation = "Division";
        int id = new ScoreDao(RuntimeEnvironment.getApplication()).insertScore(record);
        ScoreDetails details = Robolectric.buildActivity(ScoreDetails.class,
                new Intent().putExtra("score_Id", id)).setup().get();
        // No permission request comes first here, and the send type expected is image/jpeg.
        details.findViewById(R.id.btnShare).performClick();
        checkShared(details, "image/jpeg");
    }

    private static FinalScoreActivity finalScore() {
        Intent intent = new Intent().putExtra("rightAns", 2).putExtra("wrongAns", 1)
                .putExtra("total", 3).putExtra("selectedAns", 3)
                .putExtra("level", "Medium").putExtra("operation", "Substraction");
        return Robolectric.buildActivity(FinalScoreActivity.class, intent).setup().get();
    }

    /** Share asks for both storage permissions before anything is written. */
    private static void askForStorage(FinalScoreActivity result) {
        result.findViewById(R.id.btnShare).performClick();
        // The request is also recorded as a started ACTION_REQUEST_PERMISSIONS intent. It is read
        // here so that later checks start from a clean queue.
        ShadowActivity.PermissionsRequest request = shadowOf(result).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(result).getNextStartedActivity().getAction());
    }

    /** A chooser for ACTION_SEND carries a JPEG of llayout, its longer side 1080. */
    private static void checkShared(Activity screen, String type) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // The stream is a content URI whose last segment names a file in Pictures/Mathzee.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Mathzee/" + stream.getLastPathSegment()).isFile());

        byte[] jpeg;
        // Reading through the content resolver goes through the provider, so the URI must resolve
        // to that file.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            jpeg = in.readAllBytes();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        View layout = screen.findViewById(R.id.llayout);
        // The longer side is scaled to 1080 and the shorter side in proportion, with the fraction
        // dropped. A 720 by 1280 layout gives 1080 times 0.5625, or 607.5, so the image is 607
        // wide and 1080 high.
        int longer = Math.max(layout.getWidth(), layout.getHeight());
        int shorter = Math.min(layout.getWidth(), layout.getHeight());
        int expectedShorter = (int) Math.abs(1080 * (shorter / (float) longer));
        // A square layout takes the else branch, where both sides come out as 1080.
        if (layout.getWidth() > layout.getHeight()) {
            assertEquals(1080, options.outWidth);
            assertEquals(expectedShorter, options.outHeight);
        } else {
            assertEquals(expectedShorter, options.outWidth);
            assertEquals(1080, options.outHeight);
        }
    }
}
