/*
 * Robolectric tests of the toolbar options menu, the settings screen and the reminder
 * notification. choose() passes a toolbar menu item straight to onOptionsItemSelected. remind()
 * fires AlarmReceiver by hand and returns every notification the shadow manager holds, so a test
 * sees whether the receiver posted one. The tests cover the reminder being on by default, the
 * switch turning it off, the statistics reset with its toast, the privacy-policy link and closing
 * the app.
 */
package de.melsatro.dailyrune;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import de.melsatro.dailyrune.fragments.SettingsFragment;
import de.melsatro.dailyrune.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndReminderTest {

    /** Picks an entry of the options menu the app put into its toolbar. */
    private static void choose(MainActivity activity, int itemId) {
        // The item is looked up in the toolbar's own menu, so it must have been inflated there
        // during start.
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        activity.onOptionsItemSelected(menu.findItem(itemId));
        App.idle();
    }

    private static List<Notification> remind(Context context) {
        // onReceive is called directly, as the alarm would call it, with an intent that names only
        // the receiver class.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void reminderShowsDailyRuneByDefault() {
        MainActivity activity = App.start();

        List<Notification> notifications = remind(activity);

        // Nothing has turned the reminder off, so isNotificationEnabled falls back to its default
        // of true and exactly one notification is posted.
        assertEquals(1, notifications.size());
        assertEquals("Your daily rune",
                notifications.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void switchStartsOnAndTurningItOffStopsReminder() {
        MainActivity activity = App.start();
        choose(activity, R.id.action_settings);
        assertTrue(App.screen(activity) instanceof SettingsFragment);
        Switch notifications = activity.findViewById(R.id.switchSettings_notifications);
        // The switch starts checked because the stored flag defaults to true.
        assertTrue(notifications.isChecked());

        // The tap toggles the switch from checked to unchecked, and the stored flag must follow.
        App.tap(activity, R.id.switchSettings_notifications);

        assertFalse(UserData.isNotificationEnabled(activity));
        // The receiver reads the stored flag through the context it is given, so with false it
        // posts no notification.
        assertTrue(remind(activity).isEmpty());
    }

    @Test
    public void resetButtonZeroesStatisticsAndSaysSo() {
        MainActivity activity = App.start();
        // One right answer per training gives the reset non-zero counters to clear.
        UserData.trainingNameCorrect();
        UserData.trainingLetterCorrect();
        UserData.trainingMeaningCorrect();
        choose(activity, R.id.action_settings);

        App.tap(activity, R.id.btnSettings_resetSettings);

        // The toast text is read from Robolectric's record of the latest toast, so this also shows
        // the reset produced one.
        assertEquals("Statistics reset", ShadowToast.getTextOfLatestToast().toString());
        // The counters are reloaded from preferences, so the check covers the stored values and
        // not just the fields resetStatistics zeroed in memory.
        UserData.refreshUserData();
        // Each percentage is at least 0, so their sum is 0 only when all three are 0.
        assertEquals(0f, UserData.getNamePercent() + UserData.getLetterPercent()
                + UserData.getMeaningPercent(), 0f);
    }

    @Test
    public void privacyPolicyOpensVendorPage() {
        MainActivity activity = App.start();

        choose(activity, R.id.action_privacy_policy);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The exact address the view intent carries is compared, so a change to the link must
        // change this line too.
        assertEquals("https://www.app-vendor.example/datenschutz.html", started.getDataString());
    }

    @Test
    public void closeFinishesTheApp() {
        MainActivity activity = App.start();

        choose(activity, R.id.action_close);

        // isFinishing turns true once finish() was called, which the close entry must do.
        assertTrue(activity.isFinishing());
    }
}
