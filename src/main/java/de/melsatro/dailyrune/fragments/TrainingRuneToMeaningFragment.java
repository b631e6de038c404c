/*
 * Runs a rune-to-meaning quiz: the rune image and name are shown, and three buttons offer
 * meanings, one of which belongs to that rune. Each meaning is built by joining getMeaning and
 * getMeaningMore with a comma, and it passes through getOneMeaning before it is displayed. State
 * goes through getters and setters; setNext(boolean) sets the next flag, while the no-argument
 * setNext reveals the answer. Clicks record results through UserData's meaning counters and the
 * base class score, and the next button continues with nextRandom or nextQuestion depending on
 * isRandom().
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
 * RuneToMeaning Challenge fragment
 */
public class TrainingRuneToMeaningFragment extends TrainingFragment {
    private ImageView ivRune;
    private TextView txtScore;
    private RuneBag bag;
    private Button btnAnswer1;
    private Button btnAnswer2;
    private Button btnAnswer3;
    private Button btnNext;
    private TextView txtRuneName;
    /**
     * Slot index from 0 to 2 of the correct meaning, set while the question is built and read when
     * the answer is revealed.
     */
    private int correctButton;
    /**
     * Blocks further answers once one has been given; nextQuestion resets it.
     */
    private boolean next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_rune_to_meaning, container, false);

        UserData.refreshUserData();

        ivRune = view.findViewById(R.id.ivTrainingRuneToMeaning_rune);
        btnAnswer1 = view.findViewById(R.id.btnTrainingRuneToMeaning_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingRuneToMeaning_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingRuneToMeaning_answer3);
        btnNext = view.findViewById(R.id.btnTrainingRuneToMeaning_next);
        txtScore = view.findViewById(R.id.txtTrainingRuneToMeaning_score);
        txtRuneName = view.findViewById(R.id.txtTrainingRuneToMeaning_name);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bag must be set before nextQuestion draws from it.
        setBag(new RuneBag(getContext()));

        refreshScore();
        nextQuestion();
    }

    public void nextQuestion() {
        // Boolean overload: it only reopens answering and does not reveal anything.
        setNext(false);
        getBtnNext().setVisibility(View.INVISIBLE);
        boolean correct = false;
        Rune correctRune = getBag().getRandomRune();
        getIvRune().setImageResource(correctRune.getImage());
        // Slots in button order, so buttonIndex matches the value stored with setCorrectButton.
        ArrayList<Button> buttons = new ArrayList<>();
        buttons.add(getBtnAnswer1());
        buttons.add(getBtnAnswer2());
        buttons.add(getBtnAnswer3());
        // Empty texts mark all three slots as free for the filling loop.
        getBtnAnswer1().setText("");
        getBtnAnswer2().setText("");
        getBtnAnswer3().setText("");
        // Clears the green and red backgrounds left by the previous reveal.
        getBtnAnswer1().setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        getBtnAnswer2().setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        getBtnAnswer3().setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer1.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer2.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer3.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        // Empty at first, then holds the first wrong combined meaning so the second wrong one
        // differs from it.
        String lastMeaning = "";
        // Draws random slots until each has text. The first draw always fills the correct meaning,
        // because every slot is empty and correct is false; for example, draws 1, 2, 2, 0 give it
        // to btnAnswer2, and then slots 2 and 0 get wrong meanings.
        while (getBtnAnswer1().getText().equals("") || getBtnAnswer2().getText().equals("") || getBtnAnswer3().getText().equals("")) {
            int buttonIndex = new Random().nextInt(3);
            if (correct) {
                if (buttons.get(buttonIndex).getText().equals("")) {
                    Rune tempRune = getBag().getRandomRune();
                    // Duplicates are checked on this combined string, before getOneMeaning shapes
                    // the displayed text.
                    String tempMeaning = tempRune.getMeaning() + ", " + tempRune.getMeaningMore();
                    // The bag needs at least two runes whose combined meanings differ from the
                    // correct one and from each other, or this loop never ends.
                    while (tempMeaning.equals(correctRune.getMeaning() + ", " + correctRune.getMeaningMore()) || tempMeaning.equals("") || tempMeaning.equals(lastMeaning)) {
                        tempRune = getBag().getRandomRune();
                        tempMeaning = tempRune.getMeaning() + ", " + tempRune.getMeaningMore();
                    }
                    lastMeaning = tempMeaning;
                    buttons.get(buttonIndex).setText(getOneMeaning(tempMeaning));

                    // Listener for a wrong answer
                    buttons.get(buttonIndex).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isNext()) {
                                toastAnswer(false);
                                // Wrong answers in this mode go to the meaning counters, not the
                                // letter ones.
                                UserData.trainingMeaningWrong();
                                // The count rises before refreshScore, so the shown total includes
                                // this answer.
                                increaseCount();
                                refreshScore();
                                setNext();
                            }
                        }
                    });
                }
            } else {
                if (buttons.get(buttonIndex).getText().equals("")) {
                    buttons.get(buttonIndex).setText(getOneMeaning(correctRune.getMeaning() + ", " + correctRune.getMeaningMore()));
                    // The name is set together with the correct slot, so it always matches the
                    // shown image.
                    getTxtRuneName().setText(correctRune.getName());
                    // Lets the reveal paint this slot green.
                    setCorrectButton(buttonIndex);
                    // Listener for the correct answer
                    buttons.get(buttonIndex).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isNext()) {
                                toastAnswer(true);
                                UserData.trainingMeaningCorrect();
                                increaseCount();
                                increaseScore();
                                refreshScore();
                                setNext();
                            }
                        }
                    });
                    // Every further empty slot drawn now receives a wrong meaning.
                    correct = true;
                }

            }
        }
    }

    /**
     * Shows answer and a button for the next challange
     */
    private void setNext() {
        // Calls the boolean overload to block further answers for this question.
        setNext(true);
        getBtnNext().setVisibility(View.VISIBLE);
        getBtnNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshScore();
                // Either continues in the mixed mode or stays in this quiz.
                if (isRandom()) {
                    nextRandom();
                } else {
                    nextQuestion();
                }
            }
        });

        //Color answer
        btnAnswer1.setTextColor(Color.BLACK);
        btnAnswer2.setTextColor(Color.BLACK);
        btnAnswer3.setTextColor(Color.BLACK);

        // Only the correct slot turns green; for example, correct button 1 gives red, green, red.
        if (getCorrectButton() == 0) {
            getBtnAnswer1().setBackgroundColor(Color.GREEN);
        } else {
            getBtnAnswer1().setBackgroundColor(Color.RED);
        }
        if (getCorrectButton() == 1) {
            getBtnAnswer2().setBackgroundColor(Color.GREEN);
        } else {
            getBtnAnswer2().setBackgroundColor(Color.RED);
        }
        if (getCorrectButton() == 2) {
            getBtnAnswer3().setBackgroundColor(Color.GREEN);
        } else {
            getBtnAnswer3().setBackgroundColor(Color.RED);
        }
    }

    /**
     * Refreshes Score
     */
    private void refreshScore() {
        // Shows the training_score string followed by score/count from the base class.
        getTxtScore().setText(getString(R.string.training_score) + ": " + getScore() + "/" + getCount());
    }

    public ImageView getIvRune() {
        return ivRune;
    }

    public Button getBtnAnswer1() {
        return btnAnswer1;
    }

    public Button getBtnAnswer2() {
        return btnAnswer2;
    }

    public Button getBtnAnswer3() {
        return btnAnswer3;
    }

    public Button getBtnNext() {
        return btnNext;
    }

    public TextView getTxtScore() {
        return txtScore;
    }

    public TextView getTxtRuneName() {
        return txtRuneName;
    }

    public RuneBag getBag() {
        return bag;
    }

    public void setBag(RuneBag bag) {
        this.bag = bag;
    }

    public boolean isNext() {
        return next;
    }

    /**
     * Only flips the flag; the no-argument setNext is the one that reveals answers and shows the
     * next button.
     */
    public void setNext(boolean next) {
        this.next = next;
    }

    public int getCorrectButton() {
        return correctButton;
    }

    /**
     * Expects a slot index from 0 to 2; any other value leaves all three buttons red on reveal.
     */
    public void setCorrectButton(int correctButton) {
        this.correctButton = correctButton;
    }
}
