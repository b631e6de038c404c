/*
 * Runs a letter-to-rune quiz one question at a time. A letter is shown and three buttons carry
 * rune images, one of which belongs to that letter. nextQuestion fills the buttons and installs
 * click listeners, and the first click scores the answer and calls setNext. setNext marks every
 * slot with a correct or wrong icon and shows a next button that leads to nextRandom. The fields
 * next and correctButton carry state from building a question to handling its answer, and
 * onViewCreated must create the bag before the first question is drawn.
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
 * LetterToRune Challenge fragment
 */
public class TrainingRandomFragment extends TrainingFragment {
    private TextView txtRuneLetter;
    private TextView txtScore;
    RuneBag bag;
    /**
     * Answer buttons in slot order, so index i here is the same slot as correctButton value i.
     */
    ArrayList<Button> buttons;
    private Button btnAnswer1;
    private Button btnAnswer2;
    private Button btnAnswer3;
    private Button btnNext;
    private ImageView ivAnswer1;
    private ImageView ivAnswer2;
    private ImageView ivAnswer3;
    /**
     * Slot index from 0 to 2 of the correct rune; nextQuestion sets it and setNext reads it to
     * place the icons.
     */
    int correctButton;
    /**
     * True once the current question has been answered; the answer listeners ignore clicks while
     * it is set and nextQuestion clears it.
     */
    boolean next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_letter_to_rune, container, false);

        UserData.refreshUserData();

        txtRuneLetter = view.findViewById(R.id.txtTrainingLetterToRune_letter);
        btnAnswer1 = view.findViewById(R.id.btnTrainingLetterToRune_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingLetterToRune_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingLetterToRune_answer3);
        btnNext = view.findViewById(R.id.btnTrainingLetterToRune_next);
        txtScore = view.findViewById(R.id.txtTrainingLetterToRune_score);
        ivAnswer1 = view.findViewById(R.id.ivTrainingLetterToRune_answer1);
        ivAnswer2 = view.findViewById(R.id.ivTrainingLetterToRune_answer2);
        ivAnswer3 = view.findViewById(R.id.ivTrainingLetterToRune_answer3);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bag has to exist before nextQuestion draws from it, so it is built before the first
        // question.
        bag = new RuneBag(getContext());

        // Shows the base class score and count before any answer has been given.
        refreshScore();
        nextQuestion();
    }

    /**
     * Generates a challenge for the next question
     */
    public void nextQuestion() {
        // A new question accepts exactly one answer again.
        next = false;
        btnNext.setVisibility(View.INVISIBLE);
        boolean correct = false;
        Rune correctRune = bag.getRandomRune();
        txtRuneLetter.setText(correctRune.getLetter());
        buttons = new ArrayList<>();
        buttons.add(btnAnswer1);
        buttons.add(btnAnswer2);
        buttons.add(btnAnswer3);
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");
        btnAnswer1.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer2.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer3.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer1.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer2.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer3.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        // Resource id 0 clears the correct and wrong icons that setNext placed for the previous
        // question.
        ivAnswer1.setImageResource(0);
        ivAnswer2.setImageResource(0);
        ivAnswer3.setImageResource(0);
        // Starts empty, so the first wrong pick also rejects runes with an empty letter;
        // afterwards it holds the first wrong letter, which keeps the two wrong answers apart.
        String lastLetter = "";
        // Button text is the "slot filled" marker: random slots are drawn until all three hold a
        // letter. With correct still false the first draw always hits an empty slot, so the
        // correct rune takes whichever index comes first; for example, draws 1, 1, 0, 2 put it on
        // btnAnswer2, skip the repeated 1, then fill slots 0 and 2 with wrong runes.
        while (btnAnswer1.getText().equals("") || btnAnswer2.getText().equals("") || btnAnswer3.getText().equals("")) {
            int button = new Random().nextInt(3);
            if (correct) {
                if (buttons.get(button).getText().equals("")) {
                    Rune tempRune = bag.getRandomRune();
                    String tempLetter = tempRune.getLetter();
                    int tempImage = tempRune.getImage();
                    // The loop exits only when the bag yields a rune that passes both tests, so
                    // the bag needs enough runes with other letters.
                    while (tempLetter == correctRune.getLetter() || tempLetter.equals(lastLetter)) {
                        tempRune = bag.getRandomRune();
                        tempLetter = tempRune.getLetter();
                        tempImage = tempRune.getImage();
                    }
                    lastLetter = tempLetter;
                    // The letter only marks the slot as filled here; it is cleared after the loop,
                    // leaving the rune image as the visible answer.
                    buttons.get(button).setText(tempLetter);
                    buttons.get(button).setBackground(getResources().getDrawable(tempImage));
                    // Listener for a wrong answer
                    buttons.get(button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first click of a question counts, because setNext raises
                            // the flag.
                            if (!next) {
                                toastAnswer(false);
                                UserData.trainingLetterWrong();
                                // The count rises before refreshScore, so the shown total already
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
                    buttons.get(button).setText(correctRune.getLetter());
                    buttons.get(button).setBackground(getResources().getDrawable(correctRune.getImage()));
                    // Remembered so setNext can mark this slot as the correct one.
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
                    // From now on every empty slot that gets drawn receives a wrong rune.
                    correct = true;
                }

            }
        }
        // Hides the marker letters so the player must match the letter to the images alone; the
        // loop condition is not checked again after this.
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");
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
                // Always continues through nextRandom, without checking isRandom.
                nextRandom();
            }
        });

        btnAnswer1.setTextColor(Color.BLACK);
        btnAnswer2.setTextColor(Color.BLACK);
        btnAnswer3.setTextColor(Color.BLACK);
        // Exactly one slot gets the correct icon; for example, correctButton 2 gives wrong, wrong,
        // correct.
        if (correctButton == 0) {
            ivAnswer1.setImageResource(R.drawable.correct);
        } else {
            ivAnswer1.setImageResource(R.drawable.wrong);
        }
        if (correctButton == 1) {
            ivAnswer2.setImageResource(R.drawable.correct);
        } else {
            ivAnswer2.setImageResource(R.drawable.wrong);
        }
        if (correctButton == 2) {
            ivAnswer3.setImageResource(R.drawable.correct);
        } else {
            ivAnswer3.setImageResource(R.drawable.wrong);
        }
    }

    /**
     * Refreshes Score
     */
    private void refreshScore() {
        // Renders the training_score string followed by score/count, for example "3/5" after three
        // correct out of five answers.
        txtScore.setText(getString(R.string.training_score) + ": " + getScore() + "/" + getCount());
    }
}
