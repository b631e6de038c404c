/*
 * Exercises the six training modes, the random mode and the meaning helpers of TrainingFragment.
 * Each mode's views share one naming pattern, such as btnTraining plus the mode plus _answer1 to
 * _answer3, _next, and txtTraining plus the mode plus _score, so helpers build id names from the
 * mode string and resolve them with getIdentifier. The index of the right answer is read from the
 * fragment, through a getter or by reflection, and after every answer the percentages UserData
 * stores are compared with counts kept in the test.
 */
package de.melsatro.dailyrune.fragments;

import android.graphics.Color;
import android.graphics.drawable.*;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Entry m of MODES, CHOOSER and QUESTION describes the same mode, and each pair of modes
     * shares one kind, so m / 2 gives 0 for name, 1 for letter and 2 for meaning.
     */
    private static final String[] MODES = {"RuneToName", "NameToRune", "RuneToLetter", "LetterToRune", "RuneToMeaning", "MeaningToRune"};
    private static final int[] CHOOSER = {R.id.btnTraining_runeToName, R.id.btnTraining_nameToRune, R.id.btnTraining_RuneToLetter,
            R.id.btnTraining_letterToRune, R.id.btnTraining_RuneToMeaining, R.id.btnTraining_meainingToRune};
    /**
     * Non-null entries mark modes whose answers are runic pictures with a mark image, and whose
     * question is a text view ending in this word; null marks modes that answer with button text
     * and mark by colour.
     */
    private static final String[] QUESTION = {null, "name", null, "letter", null, "meaning"};

    @Test
    public void eachModeAsksScoresMarksCountsOnceAndRecordsItsKind() throws Exception {
        MainActivity activity = App.start();
        // Expected right and wrong counts per kind, raised with each answer so assertStats can
        // work out the stored percentages.
        int[] right = new int[3], wrong = new int[3];
        for (int m = 0; m < 6; m++) {
            String mode = MODES[m];
            int kind = m / 2; // name, letter, meaning
            App.navigate(activity, R.id.nav_training);
            App.tap(activity, CHOOSER[m]);
            Fragment fragment = App.screen(activity);
            assertAsks(activity, m);

            int correct = correctButton(fragment);
            App.tap(activity, answerId(activity, mode, correct));
            right[kind]++;
            assertEquals(mode, "Score: 1/1", score(activity, mode));
            assertEquals("Correct!", ShadowToast.getTextOfLatestToast().toString());
            assertMarks(activity, m, correct);
            assertStats(right, wrong);

            // (correct + 1) % 3 is always another button, for example 2 gives 0; tapping it after
            // answering must leave the score at 1/1 and the statistics unchanged, so an answer
            // counts only once.
            App.tap(activity, answerId(activity, mode, (correct + 1) % 3));
            assertEquals(mode, "Score: 1/1", score(activity, mode));
            assertStats(right, wrong);

            App.tap(activity, id(activity, "btnTraining" + mode + "_next"));
            assertAsks(activity, m);
            // Read again because next has set up a new question with its own right answer.
            correct = correctButton(fragment);
            // (correct + 2) % 3 also differs from correct, for example 1 gives 0, so this is a
            // wrong answer and the score becomes 1/2.
            App.tap(activity, answerId(activity, mode, (correct + 2) % 3));
            wrong[kind]++;
            assertEquals(mode, "Score: 1/2", score(activity, mode));
            assertEquals("Wrong!", ShadowToast.getTextOfLatestToast().toString());
            assertMarks(activity, m, correct);
            assertStats(right, wrong);
        }
        // Each mode adds one right and one wrong answer, and two modes share each kind, so every
        // kind ends at 2 right of 4, which is 50 %.
        assertArrayEquals(new float[]{50, 50, 50}, stats(), 0.01f);
    }

    @Test
    public void randomTrainingCarriesScoreIntoTheNextMode() throws Exception {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_training);
        App.tap(activity, R.id.btnTraining_Random);
        Fragment first = App.screen(activity);

        // The test expects the random training to open LetterToRune first, so that mode's answer
        // and next ids are used.
        App.tap(activity, answerId(activity, "LetterToRune", correctButton(first)));
        App.tap(activity, R.id.btnTrainingLetterToRune_next);

        TrainingFragment next = (TrainingFragment) App.screen(activity);
        assertNotSame(first, next);
        assertEquals(1, next.getScore());
        assertEquals(1, next.getCount());
        assertTrue(next.isRandom());
        // For example TrainingRuneToMeaningFragment gives RuneToMeaning, the mode string used in
        // that screen's view ids.
        String mode = next.getClass().getSimpleName().replace("Training", "").replace("Fragment", "");
        assertEquals("Score: 1/1", score(activity, mode));
    }

    @Test
    public void meaningListsArePickedFromAndShuffled() {
        TrainingFragment fragment = new TrainingFragment();
        // A single meaning comes back unchanged and a comma separated list yields one of its
        // parts; shuffling keeps the same parts joined by ", ", so sorting them makes the check
        // independent of the random order.
        assertEquals("Joy", fragment.getOneMeaning("Joy"));
        assertTrue(Arrays.asList("Joy", "Hope", "Light").contains(fragment.getOneMeaning("Joy, Hope, Light")));
        assertEquals("Joy", fragment.shuffleMeaning("Joy"));
        String[] parts = fragment.shuffleMeaning("a, b, c").split(", ");
        Arrays.sort(parts);
        assertArrayEquals(new String[]{"a", "b", "c"}, parts);
    }

    private static int id(MainActivity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name, so a mistyped id name fails here, naming it,
        // instead of later as a null view.
        assertNotEquals(name, 0, id);
        return id;
    }

    private static <T extends View> T view(MainActivity activity, String name) {
        return activity.findViewById(id(activity, name));
    }

    private static int answerId(MainActivity activity, String mode, int index) {
        return id(activity, "btnTraining" + mode + "_answer" + (index + 1));
    }

    private static String score(MainActivity activity, String mode) {
        return ((TextView) view(activity, "txtTraining" + mode + "_score")).getText().toString();
    }

    private static int correctButton(Fragment fragment) throws Exception {
        if (fragment instanceof TrainingRuneToMeaningFragment)
            return ((TrainingRuneToMeaningFragment) fragment).getCorrectButton();
        // getDeclaredField searches only the fragment's own class, not its superclasses;
        // RuneToMeaning is read through its getter instead.
        return fragment.getClass().getDeclaredField("correctButton").getInt(fragment);
    }

    /** A fresh question: next hidden, three answers offered, no marks. */
    private static void assertAsks(MainActivity activity, int m) {
        String mode = MODES[m];
        assertEquals(mode, View.INVISIBLE, view(activity, "btnTraining" + mode + "_next").getVisibility());
        if (QUESTION[m] != null)
            assertFalse(mode, ((TextView) view(activity, "txtTraining" + mode + "_" + QUESTION[m])).getText().toString().isEmpty());
        for (int i = 0; i < 3; i++) {
            Button button = activity.findViewById(answerId(activity, mode, i));
            if (QUESTION[m] != null) {
                // Picture modes put a drawable whose resource name starts with runic_letter_ on
                // each button background and leave the mark image empty until answered.
                int resId = shadowOf(button.getBackground()).getCreatedFromResId();
                assertTrue(mode, activity.getResources().getResourceEntryName(resId).startsWith("runic_letter_"));
                assertNull(mode, ((ImageView) view(activity, "ivTraining" + mode + "_answer" + (i + 1))).getDrawable());
            } else {
                assertFalse(mode, button.getText().toString().isEmpty());
                // Text modes start with the primary colour; color() casts the background to
                // ColorDrawable, so any other background type fails with ClassCastException.
                assertEquals(mode, activity.getColor(R.color.colorPrimary), color(button.getBackground()));
            }
        }
    }

    private static void assertMarks(MainActivity activity, int m, int correct) {
        String mode = MODES[m];
        assertEquals(mode, View.VISIBLE, view(activity, "btnTraining" + mode + "_next").getVisibility());
        for (int i = 0; i < 3; i++) {
            if (QUESTION[m] != null) {
                Drawable drawable = ((ImageView) view(activity, "ivTraining" + mode + "_answer" + (i + 1))).getDrawable();
                // Every answer gets a mark: the right one the correct drawable, the two others the
                // wrong one.
                assertEquals(mode, i == correct ? R.drawable.correct : R.drawable.wrong, shadowOf(drawable).getCreatedFromResId());
            } else {
                Drawable background = activity.findViewById(answerId(activity, mode, i)).getBackground();
                // Text modes mark the right button green and the two others red.
                assertEquals(mode, i == correct ? Color.GREEN : Color.RED, color(background));
            }
        }
    }

    private static int color(Drawable background) {
        return ((ColorDrawable) background).getColor();
    }

    /** Stored name, letter and meaning percentages. */
    private static float[] stats() {
        // refreshUserData runs before each read so the percentages include the answers just
        // recorded.
        UserData.refreshUserData();
        return new float[]{UserData.getNamePercent(), UserData.getLetterPercent(), UserData.getMeaningPercent()};
    }

    private static void assertStats(int[] right, int[] wrong) {
        float[] stored = stats();
        for (int k = 0; k < 3; k++) {
            // A kind with no answers is expected at 0 instead of dividing by zero; otherwise, for
            // example, 1 right and 1 wrong gives 100 / 2 = 50.
            float expected = right[k] + wrong[k] == 0 ? 0 : right[k] * 100f / (right[k] + wrong[k]);
            assertEquals("kind " + k, expected, stored[k], 0.01f);
        }
    }
}
