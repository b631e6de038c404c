package de.melsatro.dailyrune;

import android.app.AlarmManager;
import android.content.Context;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import de.melsatro.dailyrune.fragments.DrawBagFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDrawScreenDrawerAndSchedulesReminder() {
        MainActivity activity = App.start();

        assertTrue(App.screen(activity) instanceof DrawBagFragment);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(6, drawer.size());
        for (int i = 0; i < drawer.size(); i++) {
            assertTrue(drawer.getItem(i).isVisible());
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
