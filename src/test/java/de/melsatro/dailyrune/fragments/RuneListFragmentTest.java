/*
 * Covers the rune list screen and the RuneBag data behind it. One test opens Laguz from the list
 * and checks every field of the detail screen against RuneBag's Laguz entry, then closes back to
 * the list. Another recreates the activity while the detail is open and expects the draw screen
 * afterwards. The last checks the bag's size, that names and pictures are unique, and that lookups
 * by name respect case.
 */
package de.melsatro.dailyrune.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;
import de.melsatro.dailyrune.RuneBag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuneListFragmentTest {

    @Test
    public void runeButtonShowsDetailAndCloseReturnsToList() {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_rune_list);

        App.tap(activity, R.id.btnRuneList_laguz);

        // Expected values come from a fresh RuneBag built on the same activity, so the test
        // follows whatever text the bag defines instead of fixed strings.
        Rune laguz = new RuneBag(activity).getRune("Laguz");
        assertTrue(App.screen(activity) instanceof RuneListSelectedRuneFragment);
        ImageView image = activity.findViewById(R.id.ivRuneListSelectedRuneImage);
        assertEquals(laguz.getImage(), shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(laguz.getName(), text(activity, R.id.txtRuneListSelectedRuneName));
        assertEquals(laguz.getLetter(), text(activity, R.id.txtRuneListSelectedRuneLetter));
        assertEquals(laguz.getColor(), text(activity, R.id.txtRuneListSelectedRuneColor));
        assertEquals(laguz.getGemstone(), text(activity, R.id.txtRuneListSelectedRuneGemstone));
        assertEquals(laguz.getTree(), text(activity, R.id.txtRuneListSelectedRuneTree));
        assertEquals(laguz.getHerb(), text(activity, R.id.txtRuneListSelectedRuneHerb));
        assertEquals(laguz.getMeaning(), text(activity, R.id.txtRuneListSelectedRuneMeaning));
        assertEquals(laguz.getMeaningMore(), text(activity, R.id.txtRuneListSelectedRuneMeaningMore));
        assertEquals(laguz.getDrawText(), text(activity, R.id.txtRuneListSelectedRuneDrawText));

        App.tap(activity, R.id.btnRuneListSelectedRuneClose);

        assertTrue(App.screen(activity) instanceof RuneListFragment);
    }

    @Test
    public void detailScreenSurvivesRecreation() {
        // Built through an ActivityController instead of App.start so that recreate() is
        // available; App.idle then lets queued work on the main looper finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        App.idle();
        App.navigate(controller.get(), R.id.nav_rune_list);
        App.tap(controller.get(), R.id.btnRuneList_laguz);

        // After recreate, controller.get() returns the new activity, so every lookup below goes
        // through the controller and not through an earlier reference.
        controller.recreate();
        App.idle();

        // The detail screen is not restored: the recreated activity opens on the draw screen.
        assertTrue(App.screen(controller.get()) instanceof DrawBagFragment);
    }

    @Test
    public void bagHoldsTwentyFourDistinctRunesKeyedCaseSensitively() {
        RuneBag bag = new RuneBag(App.start());
        Set<String> names = new HashSet<>();
        Set<Integer> images = new HashSet<>();
        for (Rune rune : bag.getContent().values()) {
            names.add(rune.getName());
            images.add(rune.getImage());
        }
        // Equal sizes of the map, the name set and the image set mean no two runes share a name or
        // a picture; a duplicate would shrink a set below 24.
        assertEquals(24, bag.getContent().size());
        assertEquals(24, names.size());
        assertEquals(24, images.size());
        // Lower-case fehu finds nothing, while the throw test finds Fehu, so keys match case
        // exactly.
        assertNull(bag.getRune("fehu"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
