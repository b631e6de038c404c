/*
 * Runs a rune-to-letter quiz: a rune image is shown and three buttons carry letters, one of which
 * is that rune's. nextQuestion draws the rune, fills the buttons in random order and installs
 * click listeners. The first click records the result in UserData and in the base class counters,
 * then setNext colors the buttons green or red and shows a next button. That button calls
 * nextRandom when isRandom() is true, and nextQuestion otherwise. The fields next and
 * correctButton carry state from building a question to handling its answer.
 */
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
 * RuneToLetter Challenge fragment
 */
public class TrainingRuneToLetterFragment extends TrainingFragment {
    private ImageView ivRune;
    private TextView txtScore;
    RuneBag bag;
    ArrayList<Button> buttons;
    private Button btnAnswer1;
    private Button btnAnswer2;
    private Button btnAnswer3;
    private Button btnNext;
    /**
     * Slot index from 0 to 2 holding the correct letter, written by nextQuestion and read by
     * setNext.
     */
    int correctButton;
    /**
     * Set once an answer is given, so later clicks on the answer buttons do nothing until
     * nextQuestion clears it.
     */
    boolean next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_rune_to_letter, container, false);

        UserData.refreshUserData();

        ivRune = view.findViewById(R.id.ivTrainingRuneToLetter_rune);
        btnAnswer1 = view.findViewById(R.id.btnTrainingRuneToLetter_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingRuneToLetter_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingRuneToLetter_answer3);
        btnNext = view.findViewById(R.id.btnTrainingRuneToLetter_next);
        txtScore = view.findViewById(R.id.txtTrainingRuneToLetter_score);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before nextQuestion draws the first rune.
        bag = new RuneBag(getContext());

        refreshScore();
        nextQuestion();
    }

    /**
     * Generates a challenge for the next question
     */
    public void nextQuestion() {
        // Reopens answering for the new question.
        next = false;
        btnNext.setVisibility(View.INVISIBLE);
        boolean correct = false;
        Rune correctRune = bag.getRandomRune();
        ivRune.setImageResource(correctRune.getImage());
        buttons = new ArrayList<>();
        buttons.add(btnAnswer1);
        buttons.add(btnAnswer2);
        buttons.add(btnAnswer3);
        // Emptying the texts marks every slot as free for the filling loop below.
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");
        // Resets the green and red backgrounds that setNext painted for the previous question.
        btnAnswer1.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer2.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer3.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer1.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer2.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer3.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        // Empty until the first wrong letter is placed, then holds it so the second wrong letter
        // differs.
        String lastLetter = "";
        // Draws random slots until each holds a letter. The first draw always lands on an empty
        // slot while correct is false, so the correct letter goes to the first index drawn; for
        // example, draws 2, 0, 2, 1 give the correct letter to btnAnswer3 and wrong letters to
        // slots 0 and 1.
        while (btnAnswer1.getText().equals("") || btnAnswer2.getText().equals("") || btnAnswer3.getText().equals("")) {
            int button = new Random().nextInt(3);
            if (correct) {
                if (buttons.get(button).getText().equals("")) {
                    String tempLetter = bag.getRandomRune().getLetter();
                    // Rejects the correct letter, the other wrong one and empty letters, since an
                    // empty letter would leave the slot looking free. The bag needs at least two
                    // runes with different, non-empty letters, or this loop never ends.
                    while (tempLetter.equals(correctRune.getLetter()) || tempLetter.equals("") || tempLetter.equals(lastLetter)) {
                        tempLetter = bag.getRandomRune().getLetter();
                    }
                    lastLetter = tempLetter;
                    // Unlike the letter-to-rune mode, the text stays visible, because the letter
                    // itself is the answer.
                    buttons.get(button).setText(tempLetter);

                    // Listener for a wrong answer
                    buttons.get(button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(false);
                                UserData.trainingLetterWrong();
                                // The count rises before refreshScore, so the displayed total
                                // includes this answer.
                                increaseCount();
                                refreshScore();
                                setNext();
                            }
                        }
                    });
                }
            } else {
                if (buttons.get(button).getText().equals("")) {
                    // Taking an empty slot first guarantees the correct letter is always among the
                    // three.
                    buttons.get(button).setText(correctRune.getLetter());
                    // Lets setNext paint this slot green.
                    correctButton = button;
                    // Listener for the correct answer
                    buttons.get(button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!next) {
                                toastAnswer(true);
                                UserData.trainingLetterCorrect();
                                increaseCount();
                                increaseScore();
                                refreshScore();
                                setNext();
                            }
                        }
                    });
                    // Every further empty slot drawn now gets a wrong letter.
                    correct = true;
                }

            }
        }
    }

    /**
     * Shows answer and a button for the next challange
     */
    private void setNext() {
        next = true;
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshScore();
                // Chooses between continuing in the mixed mode and staying in this quiz.
                if (isRandom()) {
                    nextRandom();
                } else {
                    nextQuestion();
                }
            }
        });

        btnAnswer1.setTextColor(Color.BLACK);
        btnAnswer2.setTextColor(Color.BLACK);
        btnAnswer3.setTextColor(Color.BLACK);
        // Only the correct slot turns green; for example, correctButton 0 gives green, red, red.
        if (correctButton == 0) {
            btnAnswer1.setBackgroundColor(Color.GREEN);
        } else {
            btnAnswer1.setBackgroundColor(Color.RED);
        }
        if (correctButton == 1) {
            btnAnswer2.setBackgroundColor(Color.GREEN);
        } else {
            btnAnswer2.setBackgroundColor(Color.RED);
        }
        if (correctButton == 2) {
            btnAnswer3.setBackgroundColor(Color.GREEN);
        } else {
            btnAnswer3.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Refreshes Score
     */
    private void refreshScore() {
        // Shows the training_score string followed by score/count from the base class, for example
        // "4/6".
        txtScore.setText(getString(R.string.training_score) + ": " + getScore() + "/" + getCount());
    }
}
