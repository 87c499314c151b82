/*
 * Checks the result screen and the saved-score screens under Robolectric against the real ScoreDao
 * store. It covers what a result shows, how its save popup writes one record, how the saved list
 * opens a record, and how details show and delete it. Records are made either through the popup or
 * directly with insertScore, and are read back with getAllScores and getScore.
 */
package com.app.candymath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.candymath.Activity.FinalScoreActivity;
import com.app.candymath.Activity.FirstActivity;
import com.app.candymath.database.ScoreDao;
import com.app.candymath.model.ScoreRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void resultShowsAndSavesOneRecord() {
        // With 3 right, 1 wrong, 5 total and 4 selected, skipped must read 1. That equals both 5
        // minus 4 and 5 minus 3 minus 1, so this case does not tell those two apart.
        FinalScoreActivity result = finalScore(3, 1, 5, 4);
        assertEquals("Addition", text(result, R.id.tvOperation));
        assertEquals("Very Easy", text(result, R.id.tvLevel));
        assertEquals("5", text(result, R.id.tvQueScore));
        assertEquals("3", text(result, R.id.tvrightQue));
        assertEquals("1", text(result, R.id.tvWrongQue));
        assertEquals("1", text(result, R.id.tvSkippedque));

        result.findViewById(R.id.btnSave).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View window = popup.getContentView();
        // An empty name shows a toast and leaves both the store and the popup unchanged.
        window.findViewById(R.id.btn_Save).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertTrue(scores().isEmpty());
        assertTrue(popup.isShowing());

        ((EditText) window.findViewById(R.id.txtName)).setText("Ann");
        window.findViewById(R.id.btn_Save).performClick();
        assertEquals("Record Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertFalse(popup.isShowing());
        List<HashMap<String, String>> rows = scores();
        assertEquals(1, rows.size());
        // Each row map keeps the id as text, so it is parsed back for getScore. The counts come
        // back as the same text the screen showed.
        ScoreRecord stored = new ScoreDao(result).getScore(Integer.parseInt(rows.get(0).get("id")));
        assertEquals("Ann", stored.name);
        assertEquals("Addition", stored.operation);
        assertEquals("Very Easy", stored.level);
        assertEquals("3", stored.rQuestions);
        assertEquals("1", stored.wQuestions);
        assertEquals("1", stored.sQuestions);
        assertEquals("5", stored.totalScore);

        FinalScoreActivity again = finalScore(0, 0, 0, 0);
        again.findViewById(R.id.btnSave).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Closing the popup without saving must leave the single stored record alone.
        popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, scores().size());
    }

    @Test
    public void resultLineFollowsRightAndWrong() {
        // Each case is a right and a wrong count: 2 and 2 show only txtCongo, 1 and 3 show only
        // txtDoBest, and 0 and 0 show neither line.
        int[][] cases = {{2, 2}, {1, 3}, {0, 0}};
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < cases.length; i++) {
            FinalScoreActivity result = finalScore(cases[i][0], cases[i][1], 4, 4);
            assertEquals(shown[i][0], result.findViewById(R.id.txtCongo).getVisibility());
            assertEquals(shown[i][1], result.findViewById(R.id.txtDoBest).getVisibility());
        }
    }

    @Test
    public void savedListOpensDetails() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ListView list = openSavedScores(home);
        // With an empty store the list has no adapter at all, not an empty one.
        assertNull(list.getAdapter());

        int id = store("Bob", "Division");
        store("Cy", "Addition");
        // Home is built again so the saved list reads the two new records.
        home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        list = openSavedScores(home);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 must be the first record stored, Bob.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(String.valueOf(id), ((TextView) row.findViewById(R.id.score_id)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txtNm)).getText().toString());
        assertEquals("Division", ((TextView) row.findViewById(R.id.txtDt)).getText().toString());

        // Tapping a row must open ScoreDetails with that record's id and finish home.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getIntExtra("score_Id", -1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void detailsShowAndDeleteRecord() {
        int id = store("Dee", "Multiplication");
        ScoreDetails details = details(id);
        assertEquals("Multiplication", text(details, R.id.tvOperation));
        assertEquals("Hard", text(details, R.id.tvLevel));
        assertEquals("6", text(details, R.id.tvrightQue));
        assertEquals("2", text(details, R.id.tvWrongQue));
        assertEquals("1", text(details, R.id.tvSkippedque));
        assertEquals("9", text(details, R.id.tvQueScore));

        // Delete removes the record, shows this toast, returns to home and finishes.
        details.findViewById(R.id.btnDelete).performClick();
        assertEquals("Recored is deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(scores().isEmpty());
        assertEquals(FirstActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());

        // Opening the deleted id must leave the fields empty, and back still leads home.
        ScoreDetails missing = details(id);
        assertEquals("", text(missing, R.id.tvOperation));
        assertEquals("", text(missing, R.id.tvQueScore));
        missing.onBackPressed();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(missing).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Level and operation are fixed, so only the four counts vary between calls.
     */
    private static FinalScoreActivity finalScore(int right, int wrong, int total, int selected) {
        Intent intent = new Intent().putExtra("rightAns", right).putExtra("wrongAns", wrong)
                .putExtra("total", total).putExtra("selectedAns", selected)
                .putExtra("level", "Very Easy").putExtra("operation", "Addition");
        return Robolectric.buildActivity(FinalScoreActivity.class, intent).setup().get();
    }

    private static ListView openSavedScores(FirstActivity home) {
        ListView drawer = home.findViewById(R.id.listview);
        // Row 4 of the drawer is Saved Score. Idling attaches the fragment before its list is
        // looked up.
        drawer.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.contain_frame) instanceof ScoreListFragment);
        return home.findViewById(R.id.list);
    }

    /**
     * Every stored record shares these counts and this level, so the details test can expect them.
     * The return value is the id insertScore gives.
     */
    private static int store(String name, String operation) {
        ScoreRecord record = new ScoreRecord();
        record.name = name;
        record.operation = operation;
        record.level = "Hard";
        record.rQuestions = "6";
        record.wQuestions = "2";
        record.sQuestions = "1";
        record.totalScore = "9";
        return new ScoreDao(RuntimeEnvironment.getApplication()).insertScore(record);
    }

    private static ScoreDetails details(int id) {
        return Robolectric.buildActivity(ScoreDetails.class, new Intent().putExtra("score_Id", id))
                .setup().get();
    }

    private static List<HashMap<String, String>> scores() {
        return new ScoreDao(RuntimeEnvironment.getApplication()).getAllScores();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
