/*
 * Robolectric tests of UserData's answer counters: the percentages with no answers and after some
 * answers, and counts that are still in the RuneUserData preferences after a second start.
 */
package de.melsatro.dailyrune;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    private static void answer(int nameRight, int nameWrong, int letterRight, int meaningWrong) {
        for (int i = 0; i < nameRight; i++) UserData.trainingNameCorrect();
        for (int i = 0; i < nameWrong; i++) UserData.trainingNameWrong();
        for (int i = 0; i < letterRight; i++) UserData.trainingLetterCorrect();
        for (int i = 0; i < meaningWrong; i++) UserData.trainingMeaningWrong();
    }

    @Test
    public void percentIsZeroWithoutAnswersElseShareOfCorrect() {
        App.start();
        assertEquals(0f, UserData.getNamePercent(), 0f);
        assertEquals(0f, UserData.getLetterPercent(), 0f);
        assertEquals(0f, UserData.getMeaningPercent(), 0f);

        // Five right and three wrong names give 5 * 100 / 8 = 62.5. One right letter gives 100.
        // Two wrong meanings and no right one give 0, even though meanings were answered.
        answer(5, 3, 1, 2);

        assertEquals(62.5f, UserData.getNamePercent(), 0f);
        assertEquals(100f, UserData.getLetterPercent(), 0f);
        assertEquals(0f, UserData.getMeaningPercent(), 0f);
    }

    @Test
    public void answersSurviveRestartOfTheApp() {
        MainActivity activity = App.start();
        answer(5, 3, 1, 0);

        // A second start builds a new activity; refreshUserData then reloads the counters from
        // preferences, and nameCorrect is read directly to show it was written.
        App.start();
        UserData.refreshUserData();

        assertEquals(62.5f, UserData.getNamePercent(), 0f);
        assertEquals(100f, UserData.getLetterPercent(), 0f);
        assertEquals(5, activity.getSharedPreferences("RuneUserData", Context.MODE_PRIVATE)
                .getInt("nameCorrect", -1));
    }
}
