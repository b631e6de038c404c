package de.melsatro.dailyrune;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's training statistics and settings, kept in the "RuneUserData" preferences that
 * Subscription uses too. Every change is written at once, so all screens and the alarm receiver
 * read the same values.
 */
public class UserData {

    private static final String PREFERENCES = "RuneUserData";

    private static final String NAME_CORRECT = "nameCorrect";
    private static final String NAME_WRONG = "nameWrong";
    private static final String LETTER_CORRECT = "letterCorrect";
    private static final String LETTER_WRONG = "letterWrong";
    private static final String MEANING_CORRECT = "meaningCorrect";
    private static final String MEANING_WRONG = "meaningWrong";
    private static final String NOTIFICATION_ENABLED = "notificationEnabled";
    private static final String NOTIFICATION_TIME = "notificationTime";
    private static final String AD_COUNT = "adCount";

    /**
     * Answers until the next interstitial; a new user sees the first one on the 15th answer, as
     * after every later ad.
     */
    public static final int AD_INTERVAL = 14;

    private static Context context;

    private static int
            nameCorrect,
            nameWrong,
            letterCorrect,
            letterWrong,
            meaningCorrect,
            meaningWrong;

    public static void setContext(Context context) {
        UserData.context = context.getApplicationContext();
    }

    /**
     * Reloads the stored statistics.
     */
    public static void refreshUserData() {
        SharedPreferences preferences = getPreferences(context);
        nameCorrect = preferences.getInt(NAME_CORRECT, 0);
        nameWrong = preferences.getInt(NAME_WRONG, 0);
        letterCorrect = preferences.getInt(LETTER_CORRECT, 0);
        letterWrong = preferences.getInt(LETTER_WRONG, 0);
        meaningCorrect = preferences.getInt(MEANING_CORRECT, 0);
        meaningWrong = preferences.getInt(MEANING_WRONG, 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void putInt(String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /******************* Training *******************/

    public static void trainingNameCorrect() {
        putInt(NAME_CORRECT, ++nameCorrect);
    }

    public static void trainingNameWrong() {
        putInt(NAME_WRONG, ++nameWrong);
    }

    public static void trainingLetterCorrect() {
        putInt(LETTER_CORRECT, ++letterCorrect);
    }

    public static void trainingLetterWrong() {
        putInt(LETTER_WRONG, ++letterWrong);
    }

    public static void trainingMeaningCorrect() {
        putInt(MEANING_CORRECT, ++meaningCorrect);
    }

    public static void trainingMeaningWrong() {
        putInt(MEANING_WRONG, ++meaningWrong);
    }

    public static float getNamePercent() {
        return getPercent(nameCorrect, nameWrong);
    }

    public static float getLetterPercent() {
        return getPercent(letterCorrect, letterWrong);
    }

    public static float getMeaningPercent() {
        return getPercent(meaningCorrect, meaningWrong);
    }

    /**
     * Share of correct answers in percent, 62.5 for 5 of 8; 0 while nothing is answered.
     */
    private static float getPercent(int correct, int wrong) {
        if (correct + wrong == 0) return 0;
        return correct * 100f / (correct + wrong);
    }

    public static void resetStatistics() {
        nameCorrect = nameWrong = letterCorrect = letterWrong = meaningCorrect = meaningWrong = 0;
        getPreferences(context).edit()
                .putInt(NAME_CORRECT, 0).putInt(NAME_WRONG, 0)
                .putInt(LETTER_CORRECT, 0).putInt(LETTER_WRONG, 0)
                .putInt(MEANING_CORRECT, 0).putInt(MEANING_WRONG, 0)
                .commit();
    }

    /**
     * Turns a statistics key into the label shown to the user. Unknown keys come back unchanged.
     */
    public static String translateFinal(String key) {
        switch (key) {
            case "Name Training": return context.getString(R.string.statistics_name);
            case "Letter Training": return context.getString(R.string.statistics_letter);
            case "Meaning Training": return context.getString(R.string.statistics_meaning);
        }
        return key;
    }

    /******************* Notification *******************/

    public static boolean isNotificationEnabled() {
        return isNotificationEnabled(context);
    }

    /**
     * The reminder is on until the user turns it off. The alarm receiver passes its own context,
     * since it may run while no activity has set one.
     */
    public static boolean isNotificationEnabled(Context context) {
        return getPreferences(context).getBoolean(NOTIFICATION_ENABLED, true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        getPreferences(context).edit().putBoolean(NOTIFICATION_ENABLED, enabled).commit();
    }

    public static void setNotificationTime(int hour) {
        putInt(NOTIFICATION_TIME, hour);
    }

    /******************* Ads *******************/

    public static int getAdCount(Context context) {
        return getPreferences(context).getInt(AD_COUNT, AD_INTERVAL);
    }

    public static void setAdCount(int adCount) {
        putInt(AD_COUNT, adCount);
    }
}
