/*
 * Throws the rune bag on the throw screen and checks where the 24 stones land, what a tap on a
 * stone reports and which picture each stone shows. Stones are found by building the id names
 * ivThrowFragment_rune1 to ivThrowFragment_rune24 and resolving them with getIdentifier. The
 * fragment's lists runeNameArray, runeStoneUpResourceArray and runeStoneDownResourceArray are read
 * directly by index and must stay aligned.
 */
package de.melsatro.dailyrune.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;
import de.melsatro.dailyrune.RuneBag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThrowBagFragmentTest {

    @Test
    public void throwLaysAllStonesInsideTheArea() {
        MainActivity activity = throwBag();
        View area = activity.findViewById(R.id.clThrowFragmentInnerScrollView);
        for (int i = 1; i <= 24; i++) {
            View stone = stone(activity, i);
            // Stones are placed through margins, so margin plus stone size must stay within the
            // area; a negative or too large margin would put the stone outside it.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) stone.getLayoutParams();
            String at = "stone " + i + " at " + p.leftMargin + "," + p.topMargin;
            assertEquals(at, View.VISIBLE, stone.getVisibility());
            assertTrue(at, p.leftMargin >= 0 && p.leftMargin + stone.getWidth() <= area.getWidth());
            assertTrue(at, p.topMargin >= 0 && p.topMargin + stone.getHeight() <= area.getHeight());
        }
    }

    @Test
    public void tappingStoneShowsItsNameAndMeaning() {
        MainActivity activity = throwBag();

        // Stone 1 is expected to be Fehu, so the snackbar should read its name, a colon and its
        // longer meaning.
        stone(activity, 1).performClick();

        Rune fehu = new RuneBag(activity).getRune("Fehu");
        assertEquals(fehu.getName() + ": " + fehu.getMeaningMore(), App.snackbarText(activity));
    }

    @Test
    public void everyStoneShowsThePictureOfTheRuneItNames() {
        MainActivity activity = throwBag();
        ThrowBagFragment fragment = (ThrowBagFragment) App.screen(activity);
        for (int i = 0; i < 24; i++) {
            // Resource names follow the rune in lower case, for example Fehu gives stone_fehu_up
            // and stone_fehu_down, so comparing entry names proves the three lists line up at
            // index i.
            String stone = "stone_" + fragment.runeNameArray.get(i).toLowerCase();
            int up = fragment.runeStoneUpResourceArray.get(i);
            int down = fragment.runeStoneDownResourceArray.get(i);
            assertEquals(stone + "_up", activity.getResources().getResourceEntryName(up));
            assertEquals(stone + "_down", activity.getResources().getResourceEntryName(down));
            int shown = shadowOf(((ImageView) stone(activity, i + 1)).getDrawable()).getCreatedFromResId();
            // Either the up or the down picture is accepted, because the test does not know which
            // side the throw chose.
            assertTrue(stone, shown == up || shown == down);
        }
    }

    /** Opens the throw screen and taps the bag once the area is laid out (a too small area would end in restart()). */
    private static MainActivity throwBag() {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_rune_throw_bag);
        View area = activity.findViewById(R.id.clThrowFragmentInnerScrollView);
        View stone = stone(activity, 1);
        // The area must hold more than two stones across and three down, and stones must have a
        // measured size, before the bag is tapped.
        assertTrue("area " + area.getWidth() + "x" + area.getHeight(),
                area.getWidth() > 2 * stone.getWidth() && area.getHeight() > 3 * stone.getHeight() && stone.getWidth() > 0);
        App.tap(activity, R.id.ivThrowFragment_bag);
        return activity;
    }

    private static View stone(MainActivity activity, int number) {
        // Stone numbers start at 1, matching the ids ivThrowFragment_rune1 and up.
        return activity.findViewById(activity.getResources()
                .getIdentifier("ivThrowFragment_rune" + number, "id", activity.getPackageName()));
    }
}
