package de.melsatro.dailyrune.fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Subscription;
import de.melsatro.dailyrune.UserData;
import de.melsatro.dailyrune.custom.CustomToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Parent Fragment for all training fragments
 */
public class TrainingFragment extends Fragment {

    // Score and count
    private int
            score = 0,
            count = 0;

    // Set the random mode in an actual instance
    // Not in the parent!
    private boolean random = false;

    // Current Fragment Manager
    private FragmentManager fragmentManager;

    /**
     * Getter for score
     *
     * @return
     */
    public int getScore() {
        // Score and count live in each fragment instance; nextRandom copies them into the next
        // fragment so the running totals carry over.
        return score;
    }

    /**
     * Setter for score
     *
     * @param score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Getter for count
     *
     * @return
     */
    public int getCount() {
        return count;
    }

    /**
     * Setter for count
     *
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Increase score
     */
    public void increaseScore() {
        score++;
    }

    /**
     * Decrease score
     */
    public void decreaseScore() {
        score--;
    }

    /**
     * Increase count
     */
    public void increaseCount() {
        count++;
    }

    /**
     * Decrease count
     */
    public void decreaseCount() {
        count--;
    }

    /**
     * Getter for random boolean
     *
     * @return
     */
    public boolean isRandom() {
        return random;
    }

    /**
     * Setter for random boolean
     *
     * @param random
     */
    public void setRandom(boolean random) {
        this.random = random;
    }

    /**
     * Show the next random training
     */
    public void nextRandom() {
        // Choose the fragment manager
        fragmentManager = getFragmentManager();

        // nextInt(6) + 1 gives 1..6 and every value has a case, so this is always assigned before
        // use.
        TrainingFragment randomTrainingFragment = null;
        // noinspection SwitchStatementWithoutDefaultBranch
        switch (new Random().nextInt(6) + 1) {
            case 1:
                randomTrainingFragment = new TrainingRuneToNameFragment();
                break;
            case 2:
                randomTrainingFragment = new TrainingNameToRuneFragment();
                break;
            case 3:
                randomTrainingFragment = new TrainingRuneToLetterFragment();
                break;
            case 4:
                randomTrainingFragment = new TrainingLetterToRuneFragment();
                break;
            case 5:
                randomTrainingFragment = new TrainingRuneToMeaningFragment();
                break;
            case 6:
                randomTrainingFragment = new TrainingMeaningToRuneFragment();
                break;
        }

        // Get the count and score from the old fragment
        randomTrainingFragment.setCount(getCount());
        randomTrainingFragment.setScore(getScore());
        // Without copying the flag, the next fragment would fall back to random = false and the
        // chain would stop after one question.
        randomTrainingFragment.setRandom(random);

        // Load the new fragment
        fragmentManager.beginTransaction().replace(R.id.content_frame, randomTrainingFragment).commit();

    }

    /**
     * Toast correct and wrong answers
     *
     * @param correctAnswer
     */
    protected void toastAnswer(boolean correctAnswer) {

        // Interstitials appear only for users without a subscription, and only once every few
        // answers.
        Subscription subscription = MainActivity.getSubscription();

        // Only show advertisements, if the user has not bought the subscription
        if (!subscription.hasSubscription(getContext())) {

            // Count down until the next interstitial
            if (UserData.getAdCount(getContext()) <= 0) {
                // After an ad the counter is reset to 14, and each later answer counts down by
                // one. Starting from 14, the ad appears on the 15th answer: 14 answers bring the
                // counter to 0, and the next one shows the ad.
                MainActivity.getActivity().getAds().showInterstitial();
                // Show ads only in interval
                UserData.setAdCount(UserData.AD_INTERVAL);
            } else {
                int adCount = UserData.getAdCount(getContext());
                UserData.setAdCount(adCount - 1);
            }
        }

        int resourceId;
        if (correctAnswer)
            resourceId = R.string.training_correct;
        else
            resourceId = R.string.training_wrong;

        CustomToast.makeText(getContext(), getContext().getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns one entry from the string array
     * Used for rune name and meaning addition
     *
     * @param meanings
     * @return
     */
    protected String getOneMeaning(String meanings) {
        // Meanings are separated by exactly comma plus space; a string with no such separator
        // comes back whole. Example: "joy, hope" returns "joy" or "hope".
        List<String> meaningList = Arrays.asList(meanings.split(", "));
        Collections.shuffle(meaningList);
        return meaningList.get(0);
    }

    /**
     * Change the order of the meaning list
     * Used for runes with multiple meanings
     * @param meanings
     * @return
     */
    protected String shuffleMeaning(String meanings) {
        // Returns the same entries in a new order, joined again with comma plus space. Example:
        // "a, b, c" may become "c, a, b".
        List<String> meaningList = Arrays.asList(meanings.split(", "));
        Collections.shuffle(meaningList);
        String meaningString = "";
        // Create the string for the answer view
        boolean first = true;
        for (String meaning : meaningList) {
            if (!first)
                meaningString += ", ";
            meaningString += meaning;
            first = false;
        }
        return meaningString;
    }

}
