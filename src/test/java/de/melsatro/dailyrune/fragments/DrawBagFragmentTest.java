/*
 * Drives the draw screen through Robolectric. Each test starts the app with App.start, taps views
 * by id through App.tap, and reads visibility and text straight from the activity's views. The
 * first test checks that a tap on the bag swaps the bag for one rune whose picture and reading
 * match an entry of RuneBag. The other two check what the floating action button does after a
 * draw, with and without the subscription flag set through MainActivity.getSubscription().
 */
package de.melsatro.dailyrune.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;
import de.melsatro.dailyrune.RuneBag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawBagFragmentTest {

    @Test
    public void tappingBagShowsOneRuneWithItsReading() {
        MainActivity activity = App.start();
        assertTrue(shown(activity, R.id.ivDrawFragment_bag));

        App.tap(activity, R.id.ivDrawFragment_bag);

        assertFalse(shown(activity, R.id.ivDrawFragment_bag));
        ImageView image = activity.findViewById(R.id.ivDrawFragment_rune);
        assertTrue(shown(activity, R.id.ivDrawFragment_rune));
        String name = text(activity, R.id.txtDrawFragment_name);
        // The shown name is the only link back to the drawn rune, so the bag's runes are searched
        // for it; drawn stays null when no name matches, and the next assertion reports that name.
        Rune drawn = null;
        for (Rune rune : new RuneBag(activity).getContent().values()) {
            if (rune.getName().equals(name)) drawn = rune;
        }
        assertNotNull("not a rune name: " + name, drawn);
        // The Robolectric shadow of the drawable gives the resource id it was created from, so the
        // picture is checked without comparing bitmaps.
        assertEquals(drawn.getImage(), shadowOf(image.getDrawable()).getCreatedFromResId());
        // A picture turned by 180 degrees marks a reversed draw, and then the reverse text is
        // expected instead of the normal one.
        String reading = image.getRotation() == 180f ? drawn.getDrawTextReverse() : drawn.getDrawText();
        assertEquals(reading, text(activity, R.id.txtDrawFragment_drawText));
        assertTrue(activity.getFab().isOrWillBeShown());
    }

    @Test
    public void fabGivesNonSubscriberAFreshBag() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.ivDrawFragment_bag);
        Fragment drawn = App.screen(activity);

        App.tap(activity, R.id.fab);

        assertTrue(App.screen(activity) instanceof DrawBagFragment);
        // Same class but a different instance: for a non-subscriber the fab replaces the fragment
        // instead of resetting it.
        assertNotSame(drawn, App.screen(activity));
        assertTrue(shown(activity, R.id.ivDrawFragment_bag));
        assertFalse(shown(activity, R.id.ivDrawFragment_rune));
        assertFalse(activity.getFab().isOrWillBeShown());
    }

    @Test
    public void fabLetsSubscriberDrawAgainInPlace() {
        MainActivity activity = App.start();
        MainActivity.getSubscription().setSubscriptionHistory(activity, true);
        App.tap(activity, R.id.ivDrawFragment_bag);
        Fragment drawn = App.screen(activity);

        App.tap(activity, R.id.fab);

        // For a subscriber the fab keeps the very same fragment, and a rune is shown again without
        // tapping the bag.
        assertSame(drawn, App.screen(activity));
        assertFalse(shown(activity, R.id.ivDrawFragment_bag));
        assertTrue(shown(activity, R.id.ivDrawFragment_rune));
        assertTrue(activity.getFab().isOrWillBeShown());
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
