/*
 * Robolectric tests of MainActivity's start-up and its back handling. One test checks that the
 * first screen is DrawBagFragment, that the drawer's six entries are all visible, and that an
 * alarm repeating daily is scheduled. The other opens the drawer on the throw screen and draws
 * frames by hand. It then shows that back closes the open drawer without replacing the screen, and
 * otherwise puts a new ThrowBagFragment in place.
 */
package de.melsatro.dailyrune;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import de.melsatro.dailyrune.fragments.DrawBagFragment;
import de.melsatro.dailyrune.fragments.ThrowBagFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDrawScreenDrawerAndSchedulesReminder() {
        MainActivity activity = App.start();

        assertTrue(App.screen(activity) instanceof DrawBagFragment);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer must have exactly six entries; adding or removing a menu item changes this
        // count.
        assertEquals(6, drawer.size());
        for (int i = 0; i < drawer.size(); i++) {
            assertTrue(drawer.getItem(i).isVisible());
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Only the repeat interval of the earliest pending alarm is checked, not its trigger time.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void backClosesOpenDrawerElseReloadsThrowScreen() {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_rune_throw_bag);
        Fragment throwScreen = App.screen(activity);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames itself, and the drawer slides only while frames are drawn.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Each of the 60 passes advances the main looper by 16 ms and draws once, about one second
        // of frames, so the drawer animation can run to its end.
        Runnable drawFrames = () -> {
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                window.draw(canvas);
            }
        };
        drawer.openDrawer(GravityCompat.START);
        drawFrames.run();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, back only closes it, and the same fragment instance stays on
        // screen.
        activity.onBackPressed();
        drawFrames.run();

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertSame(throwScreen, App.screen(activity));

        // With the drawer closed, back reloads the throw screen; idle runs the posted transaction,
        // and the result is a ThrowBagFragment that is a new instance.
        activity.onBackPressed();
        App.idle();

        assertTrue(App.screen(activity) instanceof ThrowBagFragment);
        assertNotSame(throwScreen, App.screen(activity));
    }
}
