/*
 * Plays each arithmetic quiz under Robolectric, from the level menu through answers to the result
 * intent, and checks the question, option colours, sounds, timer and counts. The expected answer
 * is recomputed from the two operand texts with the rule for that screen, so the test does not fix
 * which numbers are drawn. Media players are recorded as they are created, and the newest one
 * tells which sound played last.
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
import android.widget.TextView;

import com.app.candymath.Activity.DivActivity;
import com.app.candymath.Activity.FinalScoreActivity;
import com.app.candymath.Activity.MulActivity;
import com.app.candymath.Activity.SelectLevelActivity;
import com.app.candymath.Activity.SubActivity;
import com.app.candymath.Activity.SumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * ROWS, KEYS and NAMES are paired by level index: the menu row to tap, the level extra the
     * quiz receives, and the level name the result carries.
     */
    static final int[] ROWS = {R.id.tvVeryEasy, R.id.tvEasy, R.id.tvMedium, R.id.tvHard};
    static final String[] KEYS = {"Very_Easy", "Easy", "Medium", "Hard"};
    static final String[] NAMES = {"Very Easy", "Easy", "Medium", "Hard"};
    static final int[] OPTIONS = {R.id.optionone, R.id.optiontwo, R.id.optionthree, R.id.optionfour};
    /**
     * Indexed like RULES, with 0 for Addition up to 3 for Division, matching the screen argument
     * of play.
     */
    static final List<Class<? extends Activity>> SCREENS =
            List.of(SumActivity.class, SubActivity.class, MulActivity.class, DivActivity.class);
    /**
     * Each rule gives the answer text an option must show. Division divides as float and formats
     * with at most two decimals: 6 and 3 give 2, 7 and 2 give 3.5, and 2 and 3 give 0.67.
     */
    static final List<BiFunction<Integer, Integer, String>> RULES = List.of(
            (a, b) -> String.valueOf(a + b),
            (a, b) -> String.valueOf(a - b),
            (a, b) -> String.valueOf(a * b),
            (a, b) -> new DecimalFormat("##.##").format((float) a / b));

    /**
     * One shadow per MediaPlayer created, in creation order, and a fresh list for each test.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void tellHostItsMedia() {
        // Every data source is reported to last 300 ms and to prepare with no delay, so players
        // can prepare and start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void addition() {
        // The last argument is the raw sound expected after a wrong tap: abc for Addition and
        // Multiplication, xyz for the other two.
        play("Addition", 0, R.raw.abc);
    }

    @Test
    public void subtraction() {
        play("Substraction", 1, R.raw.xyz);
    }

    @Test
    public void multiplication() {
        play("Multiplication", 2, R.raw.abc);
    }

    @Test
    public void division() {
        play("Division", 3, R.raw.xyz);
    }

    /** At every level: a question, a right tap, a wrong tap on the next question, then Finish. */
    private void play(String operation, int screen, int wrongSound) {
        BiFunction<Integer, Integer, String> rule = RULES.get(screen);
        SelectLevelActivity menu = Robolectric.buildActivity(SelectLevelActivity.class,
                new Intent().putExtra("operation", operation)).setup().get();
        for (int level = 0; level < ROWS.length; level++) {
            menu.findViewById(ROWS[level]).performClick();
            // Reading the started intent also clears it. Robolectric does not open the quiz, so
            // startQuiz builds it from that intent.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(SCREENS.get(screen).getName(), started.getComponent().getClassName());
            assertEquals(KEYS[level], started.getStringExtra("level"));
            Activity quiz = startQuiz(SCREENS.get(screen), started);

            String answer = checkQuestion(quiz, rule);
            TextView right = option(quiz, answer, true);
            right.performClick();
            assertEquals(R.drawable.right_ans, shadowOf(right.getBackground()).getCreatedFromResId());
            // After the right tap every option is disabled, the answer is shown and the correct
            // sound plays.
            checkAnswered(quiz, answer, R.raw.correct);

            // Next plays the nav sound, clears the answer text and enables the options again for a
            // new question.
            quiz.findViewById(R.id.ivNext).performClick();
            assertEquals(R.raw.nav, lastSound());
            assertEquals("", text(quiz, R.id.tvAns));
            for (int id : OPTIONS) {
                assertTrue(quiz.findViewById(id).isEnabled());
            }
            answer = checkQuestion(quiz, rule);
            // The first option not showing the answer is tapped, and the right option must then be
            // marked too.
            TextView wrong = option(quiz, answer, false);
            wrong.performClick();
            assertEquals(R.drawable.wrong_ans, shadowOf(wrong.getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.right_ans,
                    shadowOf(option(quiz, answer, true).getBackground()).getCreatedFromResId());
            checkAnswered(quiz, answer, wrongSound);

            // One right and one wrong tap over two shown questions give these four counts. The
            // level comes back as its name, with a space, not as its key.
            quiz.findViewById(R.id.ivFinish).performClick();
            Intent result = shadowOf(quiz).getNextStartedActivity();
            assertEquals(FinalScoreActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(1, result.getIntExtra("rightAns", -1));
            assertEquals(1, result.getIntExtra("wrongAns", -1));
            assertEquals(2, result.getIntExtra("total", -1));
            assertEquals(2, result.getIntExtra("selectedAns", -1));
            assertEquals(NAMES[level], result.getStringExtra("level"));
            assertEquals(operation, result.getStringExtra("operation"));
            assertTrue(quiz.isFinishing());
        }
    }

    @Test
    public void hardCountsDownThenTimesOut() {
        for (int screen = 0; screen < SCREENS.size(); screen++) {
            // The quiz is built without the menu, so only the level extra is set.
            Activity quiz = startQuiz(SCREENS.get(screen), new Intent().putExtra("level", "Hard"));
            TextView timer = quiz.findViewById(R.id.timer);
            assertEquals(View.VISIBLE, timer.getVisibility());
            // Right after setup the timer reads 00:29, and one second later 00:28. After thirty
            // more seconds it reads Timeout, the right option is marked and every option is
            // disabled.
            assertEquals("00:29", timer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("00:28", timer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("Timeout", timer.getText().toString());
            TextView right = option(quiz, checkQuestion(quiz, RULES.get(screen)), true);
            assertEquals(R.drawable.right_ans, shadowOf(right.getBackground()).getCreatedFromResId());
            for (int id : OPTIONS) {
                assertFalse(quiz.findViewById(id).isEnabled());
            }
        }
    }

    @Test
    public void questionsSkippedBeforeTheFirstAnswerCount() {
        for (int screen = 0; screen < SCREENS.size(); screen++) {
            Activity quiz = startQuiz(SCREENS.get(screen), new Intent().putExtra("level", "Easy"));
            // Two questions are passed with Next before the first answer. Total counts the three
            // questions shown, and selectedAns counts only the one answered.
            quiz.findViewById(R.id.ivNext).performClick();
            quiz.findViewById(R.id.ivNext).performClick();
            option(quiz, checkQuestion(quiz, RULES.get(screen)), true).performClick();
            quiz.findViewById(R.id.ivFinish).performClick();
            Intent result = shadowOf(quiz).getNextStartedActivity();
            assertEquals(3, result.getIntExtra("total", -1));
            assertEquals(1, result.getIntExtra("selectedAns", -1));
        }
    }

    @Test
    public void unknownLevelOrOperationGivesNoQuestion() {
        for (Class<? extends Activity> screen : SCREENS) {
            // An unknown level must show the toast and leave the first operand empty.
            Activity quiz = Robolectric.buildActivity(screen, new Intent().putExtra("level", "Expert"))
                    .setup().get();
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(quiz, R.id.tvone));
        }
        SelectLevelActivity menu = Robolectric.buildActivity(SelectLevelActivity.class,
                new Intent().putExtra("operation", "Modulo")).setup().get();
        // With an unknown operation no level row starts anything.
        for (int row : ROWS) {
            menu.findViewById(row).performClick();
        }
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /** Builds the quiz; a first question whose operand draw found no pair is built again. */
    private static Activity startQuiz(Class<? extends Activity> screen, Intent intent) {
        // A build whose first operand is empty is taken as a failed operand draw and retried, up
        // to 50 fresh activities from the same intent.
        for (int tries = 0; tries < 50; tries++) {
            Activity quiz = Robolectric.buildActivity(screen, intent).setup().get();
            if (!text(quiz, R.id.tvone).isEmpty()) {
                return quiz;
            }
        }
        throw new AssertionError("no question was built");
    }

    /** The operands show and the right result stands among the options, which are enabled. */
    private static String checkQuestion(Activity quiz, BiFunction<Integer, Integer, String> rule) {
        // parseInt fails the test if an operand is not a whole number.
        String answer = rule.apply(Integer.parseInt(text(quiz, R.id.tvone)),
                Integer.parseInt(text(quiz, R.id.tvtwo)));
        // Kept only for its check: it fails unless some option shows the answer.
        option(quiz, answer, true);
        return answer;
    }

    private void checkAnswered(Activity quiz, String answer, int sound) {
        // Every option must be disabled, the answer shown in tvAns, and the given sound the last
        // one started.
        for (int id : OPTIONS) {
            assertFalse(quiz.findViewById(id).isEnabled());
        }
        assertEquals(answer, text(quiz, R.id.tvAns));
        assertEquals(sound, lastSound());
    }

    private int lastSound() {
        // Fails with IndexOutOfBoundsException when no player was created, and fails unless the
        // newest one is STARTED.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player.getSourceResId();
    }

    /** The first option whose text is (or, with right false, is not) the answer. */
    private static TextView option(Activity quiz, String answer, boolean right) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            // Comparing the match with right lets one loop find either the right option or the
            // first wrong one.
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no option " + (right ? "shows " : "differs from ") + answer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
