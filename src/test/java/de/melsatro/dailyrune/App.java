package de.melsatro.dailyrune;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app as Android does and moves through it as a user does.
 */
public class App {

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted to the main looper: fragment transactions, billing answers, snackbars. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer entry. */
    public static void navigate(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static void tap(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    public static String snackbarText(MainActivity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }
}
