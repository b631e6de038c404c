/*
 * Hosts the app's single screen: a toolbar, a navigation drawer that swaps fragments into
 * content_frame, a floating action button and an ad container. onCreate stores the instance and a
 * Subscription in static fields, sets up ads only when no subscription is active, loads the
 * draw-bag fragment and schedules a daily alarm. The type string, set through setType, decides
 * whether the FAB, the back key and a granted reward act on the draw or the throw fragment.
 */
package de.melsatro.dailyrune;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import de.melsatro.dailyrune.fragments.BillingFragment;
import de.melsatro.dailyrune.fragments.DrawBagFragment;
import de.melsatro.dailyrune.fragments.RuneListFragment;
import de.melsatro.dailyrune.fragments.SettingsFragment;
import de.melsatro.dailyrune.fragments.StatisticsFragment;
import de.melsatro.dailyrune.fragments.ThrowBagFragment;
import de.melsatro.dailyrune.fragments.TrainingChooseFragment;
import de.melsatro.dailyrune.receiver.AlarmReceiver;

import java.util.Calendar;

public class MainActivity
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    private FloatingActionButton fab;
    private LinearLayout adViewContainer;
    /**
     * Compared with "draw" and "throw"; while empty, the FAB, back key and reward handler do
     * nothing.
     */
    private String type="";
    /**
     * Stays null when a subscription is active, so getAds then returns null.
     */
    private Ads ads;

    /**
     * Set in onCreate and replaced on each new onCreate; null until the first one runs.
     */
    private static Subscription subscription;
    private static MainActivity activity;

    public static Subscription getSubscription() {
        return subscription;
    }

    public static MainActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Stored before any fragment is added, so fragments can reach the activity through
        // getActivity.
        activity = this;

        subscription = new Subscription(this);

        // UserData gets its context before refreshUserData runs.
        UserData.setContext(this);
        UserData.refreshUserData();

        // Toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        // Navigation
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Removes the purchase entry from the drawer when a subscription is active.
        hideAds(subscription.hasSubscription(MainActivity.this));

        // Ad Container
        adViewContainer = findViewById(R.id.adViewContainer);

        // Without a subscription, all three ad types are created and loading starts here.
        if (!subscription.hasSubscription(MainActivity.this)) {
            // Init Ads
            ads = new Ads(this);

            // banner
            ads.initBanner(adViewContainer);

            // interstitial
            ads.initInterstitial();

            // reward
            ads.initRewarded(new OnCustomEventListener() {
                @Override
                public void onEvent() {
                    // Both branches reach the fragment through its static getFragment, so the one
                    // matching type must be the current one.
                    if (type.equals("draw")) DrawBagFragment.getFragment().draw();
                    if (type.equals("throw")) ThrowBagFragment.getFragment().throwRunes();
                }
            });
        }

        // Default Fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new DrawBagFragment())
                .commit();

        // FAB
        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers act directly on the current fragment.
                if (subscription.hasSubscription(MainActivity.getActivity())) {
                    if (type.equals("draw")) DrawBagFragment.getFragment().draw();
                    if (type.equals("throw")) ThrowBagFragment.getFragment().throwRunes();
                } else {
                    // Without a subscription, the FAB puts a new fragment of the current type in
                    // place of the old one.
                    if (type.equals("draw")) getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new DrawBagFragment())
                            .commit();
                    if (type.equals("throw")) getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new ThrowBagFragment())
                            .commit();
                }
             }
        });
        // Starts hidden; fragments reach it through getFab.
        fab.hide();

        setNotification();
    }

    private void setNotification() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and no flags give the same PendingIntent on each call, so each onCreate
        // replaces the earlier alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The current hour becomes the stored notification time.
        int notificationTime = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR_OF_DAY, notificationTime);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

        UserData.setNotificationTime(notificationTime);

        // The first alarm goes off a day from now and repeats daily. For example, at 14:05 today
        // it first fires at 14:05 tomorrow.
        alarmMgr.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
        );
    }

    /**
     * Closes the open drawer first; otherwise it reloads the fragment for the current type. super
     * is never called, so back does not leave the activity, and with an empty type it does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (type.equals("draw")) getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new DrawBagFragment()).commit();
            if (type.equals("throw")) getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ThrowBagFragment()).commit();
        }
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The three ids are checked one by one, and the item always goes on to super.
        if (id == R.id.action_settings) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        }

        if (id == R.id.action_privacy_policy) {
            Uri webpage = Uri.parse("https://www.app-vendor.example/datenschutz.html");
            // Opens the privacy policy page in whichever app handles ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }

        if (id == R.id.action_close) {
            // Closes this activity and those below it in the same task.
            finishAffinity();
        }

        return super.onOptionsItemSelected(item);
    }

    // navigation view
    @SuppressWarnings({"StatementWithEmptyBody", "RedundantSuppression"})
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Hidden on every drawer selection.
        fab.hide();

        Fragment fragment = null;

        if      (id == R.id.nav_rune_draw_bag)              fragment = new DrawBagFragment();
        else if (id == R.id.nav_rune_throw_bag)             fragment = new ThrowBagFragment();
        else if (id == R.id.nav_training)                   fragment = new TrainingChooseFragment();
        else if (id == R.id.nav_training_statistics)        fragment = new StatisticsFragment();
        else if (id == R.id.nav_rune_list)                  fragment = new RuneListFragment();
        else if (id == R.id.nav_purchase_no_ads)            fragment = new BillingFragment();

        // An unknown id leaves the content as it is, but the drawer still closes and true marks
        // the item selected.
        if (fragment != null) getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Only hides: false leaves the item as it was and never shows it again.
     */
    public void hideAds(boolean hide) {
        if(hide) {
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_purchase_no_ads);
            item.setVisible(false);
        }
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Ads getAds() {
        return  ads;
    }

    /**
     * The fixed request code with FLAG_CANCEL_CURRENT replaces any pending restart intent.
     */
    public void restart() {
        Intent restartIntent = new Intent(this, MainActivity .class);
        int pendingIntentId = 123456;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, pendingIntentId,    restartIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm is set 100 ms ahead and the process then ends, so the system relaunches
        // MainActivity in a fresh process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(0);
    }

}
