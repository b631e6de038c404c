package de.melsatro.dailyrune.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;
import de.melsatro.dailyrune.RuneBag;
import de.melsatro.dailyrune.UserData;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a meaning and three runes. One rune has that meaning.
 */
public class TrainingMeaningToRuneFragment extends TrainingFragment {
    /**
     * Shows one meaning taken from the asked rune. Each answer slot shows only a rune image.
     */
    private TextView txtRuneMeaning;

    private Button btnAnswer1;
    private Button btnAnswer2;
    private Button btnAnswer3;
    private Button btnNext;
    private TextView txtScore;
    private ImageView ivAnswer1;
    private ImageView ivAnswer2;
    private ImageView ivAnswer3;
    ArrayList<Button> buttons;
    RuneBag bag;
    /**
     * Index into buttons of the correct answer. 0, 1 and 2 map to btnAnswer1..3 and ivAnswer1..3 in
     * setNext.
     */
    int correctButton;
    /**
     * True once the current question is answered. Every answer listener checks it, so only the
     * first tap counts, and nextQuestion clears it.
     */
    boolean next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_training_meaning_to_rune, container, false);

        // refresh user data
        UserData.refreshUserData();

        // connect to text views etc.
        txtRuneMeaning = view.findViewById(R.id.txtTrainingMeaningToRune_meaning);
        btnAnswer1 = view.findViewById(R.id.btnTrainingMeaningToRune_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingMeaningToRune_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingMeaningToRune_answer3);
        btnNext = view.findViewById(R.id.btnTrainingMeaningToRune_next);
        txtScore = view.findViewById(R.id.txtTrainingMeaningToRune_score);
        ivAnswer1 = view.findViewById(R.id.ivTrainingMeaningToRune_answer1);
        ivAnswer2 = view.findViewById(R.id.ivTrainingMeaningToRune_answer2);
        ivAnswer3 = view.findViewById(R.id.ivTrainingMeaningToRune_answer3);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The bag must exist before nextQuestion draws the first rune, and the views bound in
        // onCreateView must already be set.
        bag = new RuneBag(getContext());
        refreshScore();
        nextQuestion();
    }

    /**
     * Draws a rune, shows one of its meanings and fills the three slots in random order, one
     * correct and two false. Every slot gets a new listener, which replaces the one from the last
     * question.
     */
    public void nextQuestion() {
        // next
        next = false;

        // hide next button
        btnNext.setVisibility(View.INVISIBLE);

        // get random rune and put one of its meanings in the top text field
        Rune rune = bag.getRandomRune();
        // Main and extra meaning are joined with a comma and passed whole to getOneMeaning.
        String meaning = rune.getMeaning() + ", " + rune.getMeaningMore();
        txtRuneMeaning.setText(getOneMeaning(meaning));

        // put button componentes into array and cross out their usage
        buttons = new ArrayList<>();
        // List order fixes the index stored in correctButton and read back in setNext.
        buttons.add(btnAnswer1);
        buttons.add(btnAnswer2);
        buttons.add(btnAnswer3);
        // Empty text marks a slot as free in the loop below. A slot counts as filled only once a
        // non-empty text is set.
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");

        // reset colors
        btnAnswer1.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer2.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer3.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer1.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer2.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer3.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        // Resource id 0 removes the correct and wrong marks left from the last answer.
        ivAnswer1.setImageResource(0);
        ivAnswer2.setImageResource(0);
        ivAnswer3.setImageResource(0);


        // repeat unitl there are three button texts not equal to blank
        boolean trueButtonHasBeenSet = false;
        // Names of the asked rune and of the last false rune. False answers must differ from both,
        // so the three slots show three different runes.
        String oldRuneName = "";
        String lastRuneName = "";
        // Picks that hit a filled slot are retried. The correct answer is placed first, while all
        // slots are free, so it is equally likely to land in any of the three.
        while (btnAnswer1.getText().equals("")|| btnAnswer2.getText().equals("")|| btnAnswer3.getText().equals("")) {
            // get a random button index
            Random r = new Random();
            int i = r.nextInt(3);

            // if true button has not been set, then set it here
            if (!trueButtonHasBeenSet) {
                // if random button target has not already been used, then set it up as the true button
                if (buttons.get(i).getText().equals("")) {
                    // This text only marks the slot as filled and is cleared after the loop.
                    buttons.get(i).setText(rune.getMeaning());
                    // Replaces the primary color background set above with the rune image.
                    buttons.get(i).setBackground(getResources().getDrawable(rune.getImage()));
                    correctButton = i;

                    // add listener for true answer
                    buttons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(true);
                                UserData.trainingMeaningCorrect();
                                // Count and score both rise here. The wrong-answer listener raises
                                // only count.
                                increaseCount();
                                increaseScore();
                                refreshScore();
                                setNext();
                            }
                        }
                    });

                    oldRuneName = rune.getName();
                    trueButtonHasBeenSet = true;
                }
            }
            // if true button has been set, then set a random button to another false meaning
            else {
                // if random button target has not already been used, then set it up as a false button
                if (buttons.get(i).getText().equals("")) {
                    // find another rune differing from the asked rune and the last false rune
                    Rune otherRune = bag.getRandomRune();
                    String otherMeaning = otherRune.getMeaning() + ", " + otherRune.getMeaningMore();
                    int otherImage = otherRune.getImage();
                    // Needs at least three runes with distinct names in the bag, otherwise no
                    // candidate passes and this loop never ends.
                    while (otherRune.getName().equals(oldRuneName) || otherRune.getName().equals(lastRuneName)) {
                        otherRune = bag.getRandomRune();
                        otherMeaning = otherRune.getMeaning();
                        otherImage = otherRune.getImage();
                    }

                    // set last rune name
                    lastRuneName = otherRune.getName();

                    // set button data
                    buttons.get(i).setText(getOneMeaning(otherMeaning));
                    buttons.get(i).setBackground(getResources().getDrawable(otherImage));

                    // add listener for false answer
                    buttons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(false);
                                UserData.trainingMeaningWrong();
                                increaseCount();
                                refreshScore();
                                setNext();
                            }
                        }
                    });

                }

            }
        }

        // clear the button texts so only the rune images are shown
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");
    }

    /**
     * Ends the current question by locking the answers, showing the next button and marking each
     * slot correct or wrong.
     */
    private void setNext() {
        // next
        next = true;

        // prepare next button
        btnNext.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one each time. isRandom chooses between nextRandom
        // and another question of this kind.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshScore();

                if (isRandom())
                    nextRandom();
                else
                    nextQuestion();
            }
        });

        // set all answers to black
        btnAnswer1.setTextColor(Color.BLACK);
        btnAnswer2.setTextColor(Color.BLACK);
        btnAnswer3.setTextColor(Color.BLACK);

        // show correct and wrong symbols
        if (correctButton == 0)
            ivAnswer1.setImageResource(R.drawable.correct);
        else
            ivAnswer1.setImageResource(R.drawable.wrong);
        if (correctButton == 1)
            ivAnswer2.setImageResource(R.drawable.correct);
        else
            ivAnswer2.setImageResource(R.drawable.wrong);
        if (correctButton == 2)
            ivAnswer3.setImageResource(R.drawable.correct);
        else
            ivAnswer3.setImageResource(R.drawable.wrong);
    }

    /**
     * With score 3 and count 5, the training_score text is followed by ": 3/5".
     */
    private void refreshScore() {
        txtScore.setText(getString(R.string.training_score) + ": " + getScore() + "/" + getCount());
    }
}
