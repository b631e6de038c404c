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
 * Shows a name and three runes. One rune has that name.
 */
public class TrainingNameToRuneFragment extends TrainingFragment {
    /**
     * Shows the name of the asked rune. Each answer slot shows only a rune image.
     */
    private TextView txtRuneName;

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

        View view = inflater.inflate(R.layout.fragment_training_name_to_rune, container, false);

        // refresh user data
        UserData.refreshUserData();

        // connect to text views etc.
        txtRuneName = view.findViewById(R.id.txtTrainingNameToRune_name);
        btnAnswer1 = view.findViewById(R.id.btnTrainingNameToRune_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingNameToRune_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingNameToRune_answer3);
        btnNext = view.findViewById(R.id.btnTrainingNameToRune_next);
        txtScore = view.findViewById(R.id.txtTrainingNameToRune_score);
        ivAnswer1 = view.findViewById(R.id.ivTrainingNameToRune_answer1);
        ivAnswer2 = view.findViewById(R.id.ivTrainingNameToRune_answer2);
        ivAnswer3 = view.findViewById(R.id.ivTrainingNameToRune_answer3);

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
     * Draws a rune, shows its name and fills the three slots in random order, one correct and two
     * false. Every slot gets a new listener, which replaces the one from the last question.
     */
    public void nextQuestion() {
        // next
        next = false;

        // hide next button
        btnNext.setVisibility(View.INVISIBLE);

        // get random rune and put the name in the top name field
        Rune rune = bag.getRandomRune();
        txtRuneName.setText(rune.getName());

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
                    buttons.get(i).setText(rune.getName());
                    // Replaces the primary color background set above with the rune image.
                    buttons.get(i).setBackground(getResources().getDrawable(rune.getImage()));
                    correctButton = i;

                    // add listener for true answer
                    buttons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(true);
                                UserData.trainingNameCorrect();
                                // Count and score both rise here. The wrong-answer listener raises
                                // only count.
                                increaseCount();
                                increaseScore();
                                refreshScore();
                                // Sets next, which locks all three answers until nextQuestion
                                // runs.
                                setNext();
                            }
                        }
                    });

                    trueButtonHasBeenSet = true;
                }
            }
            // if true button has been set, then set a random button to another false name
            else {
                // if random button target has not already been used, then set it up as a false button
                if (buttons.get(i).getText().equals("")) {
                    // find another rune with not the same name as the asked rune and the last false rune
                    Rune otherRune = bag.getRandomRune();
                    String otherName = otherRune.getName();
                    int otherImage = otherRune.getImage();
                    while (otherName == rune.getName() || otherName.equals(lastRuneName)) {
                        otherRune = bag.getRandomRune();
                        otherName = otherRune.getName();
                        otherImage = otherRune.getImage();
                    }
                    lastRuneName = otherName;

                    // set button data
                    buttons.get(i).setText(otherName);
                    buttons.get(i).setBackground(getResources().getDrawable(otherImage));

                    // add listener for false answer
                    buttons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(false);
                                UserData.trainingNameWrong();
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
