/*
 * Checks the statistics screen after a known set of training answers recorded straight through
 * UserData. Tapping a legend text, or a slice of the pie chart, should show a snackbar with the
 * correct and wrong shares of that training, read back through App.snackbarText.
 */
package de.melsatro.dailyrune.fragments;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /** Name training 5 right, 3 wrong (62.5 %), letter 1 right (100 %), meaning unanswered. */
    private MainActivity openStatisticsAfterAnswers() {
        MainActivity activity = App.start();
        for (int i = 0; i < 5; i++) UserData.trainingNameCorrect();
        for (int i = 0; i < 3; i++) UserData.trainingNameWrong();
        UserData.trainingLetterCorrect();
        // The answers are recorded before navigating, so they are in place when the statistics
        // screen opens.
        App.navigate(activity, R.id.nav_training_statistics);
        assertTrue(App.screen(activity) instanceof StatisticsFragment);
        return activity;
    }

    @Test
    public void legendTapShowsShareOfThatTraining() {
        MainActivity activity = openStatisticsAfterAnswers();

        App.tap(activity, R.id.txtStatisticName);

        String text = App.snackbarText(activity);
        assertTrue(text, text.contains("Name training"));
        assertTrue(text, text.contains("correct: 62.5% / wrong: 37.5%"));
    }

    @Test
    public void legendOfTrainingWithoutAnswersShowsZeroForBoth() {
        MainActivity activity = openStatisticsAfterAnswers();

        App.tap(activity, R.id.txtStatisticMeaning);

        String text = App.snackbarText(activity);
        assertTrue(text, text.contains("Meaning training"));
        // A training with no answers reports 0.0% on both sides, so the two shares need not add up
        // to 100.
        assertTrue(text, text.contains("correct: 0.0% / wrong: 0.0%"));
    }

    @Test
    public void tapOnNameSliceShowsItsShare() {
        MainActivity activity = openStatisticsAfterAnswers();
        PieChart chart = activity.findViewById(R.id.pcStaticticsChart);
        // The chart draws its circle in the view's centre with half the smaller side as radius; a
        // zero radius means layout has not run and every touch would miss the circle.
        float radius = Math.min(chart.getWidth(), chart.getHeight()) / 2f;
        assertTrue("chart is laid out", radius > 0);
        // slightly clockwise of twelve o'clock, halfway out: the first slice
        float x = chart.getWidth() / 2f + radius / 10f;
        // Worked example: a 400 by 400 chart has radius 200, giving the point (220, 100), 20 px
        // right of centre and 100 px up, about 11 degrees clockwise from twelve and inside the
        // circle, so it lies in the first slice whenever that slice spans more than about 11
        // degrees.
        float y = chart.getHeight() / 2f - radius / 2f;
        assertEquals(0, chart.getIndexForTouch(x, y));

        // The chart acts only on ACTION_UP, but a DOWN goes first so the pair forms a whole
        // gesture as a real tap would.
        touch(chart, MotionEvent.ACTION_DOWN, x, y);
        touch(chart, MotionEvent.ACTION_UP, x, y);

        String text = App.snackbarText(activity);
        assertTrue(text, text.contains("correct: 62.5%"));
        assertTrue(text, text.contains("wrong: 37.5%"));
    }

    private void touch(PieChart chart, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state 0 and the same down and event time give a plain single-pointer event in view
        // coordinates; recycle hands it back to the pool once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        chart.dispatchTouchEvent(event);
        event.recycle();
    }
}
