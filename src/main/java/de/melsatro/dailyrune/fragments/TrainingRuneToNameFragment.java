/*
 * Runs a multiple-choice quiz that shows one rune image and offers three name buttons, one with
 * that rune's name and two with other names drawn from a RuneBag. onViewCreated builds the bag and
 * starts the first round through nextQuestion. An answer button's listener records the result
 * through UserData and the inherited count and score methods, then calls setNext, which colours
 * the buttons and shows the next button. The next button starts another round here, or calls
 * nextRandom when isRandom() holds. The next flag is shared across rounds so that only the first
 * tap in a round counts.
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

public class TrainingRuneToNameFragment extends TrainingFragment {
    private ImageView ivRune;
    private Button btnAnswer1, btnAnswer2, btnAnswer3, btnNext;
    ArrayList<Button> buttons;
    RuneBag bag;
    /**
     * Index 0 to 2 into buttons of the button holding the right name; setNext reads it to choose
     * which button turns green.
     */
    int correctButton;
    private TextView txtScore;
    /**
     * True once the current round has been answered, so later taps on answer buttons do nothing;
     * nextQuestion clears it.
     */
    boolean next;

    public TrainingRuneToNameFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_training_rune_to_name, container, false);

        UserData.refreshUserData();

        ivRune = view.findViewById(R.id.ivTrainingRuneToName_rune);
        btnAnswer1 = view.findViewById(R.id.btnTrainingRuneToName_answer1);
        btnAnswer2 = view.findViewById(R.id.btnTrainingRuneToName_answer2);
        btnAnswer3 = view.findViewById(R.id.btnTrainingRuneToName_answer3);
        btnNext = view.findViewById(R.id.btnTrainingRuneToName_next);
        txtScore = view.findViewById(R.id.txtTrainingRuneToName_score);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // nextQuestion draws runes from bag, so the bag must exist before the first round starts.
        bag = new RuneBag(getContext());
        refreshScore();

        nextQuestion();
    }

    public void nextQuestion(){
        next = false;
        btnNext.setVisibility(View.INVISIBLE);

        Rune rune = bag.getRandomRune();
        ivRune.setImageResource(rune.getImage());
        // The list is rebuilt each round so that a random index 0 to 2 maps to a button.
        buttons = new ArrayList<>();
        buttons.add(btnAnswer1);
        buttons.add(btnAnswer2);
        buttons.add(btnAnswer3);

        // Blank text marks a button as unfilled, and the loop below runs until all three have
        // text, so these resets make it fill every button again.
        btnAnswer1.setText("");
        btnAnswer2.setText("");
        btnAnswer3.setText("");

        btnAnswer1.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer2.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        btnAnswer3.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));

        btnAnswer1.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer2.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        btnAnswer3.setTextColor(getContext().getResources().getColor(R.color.colorAccent));


        boolean correctDone = false;
        String lastName = "";

        // Each pass picks a random button. The right name goes into the first button picked, and
        // later passes put a wrong name into any still-empty button. Picking an already filled
        // button just repeats the pass: indexes 2, 2, 0, 1 put the answer on the third button,
        // then wrong names on the first and second.
        while(btnAnswer1.getText().equals("") || btnAnswer2.getText().equals("") || btnAnswer3.getText().equals("")){
            Random random = new Random();
            int index = random.nextInt(3);
            if(!correctDone){
                if(buttons.get(index).getText().equals("")){
                    buttons.get(index).setText(rune.getName());
                    correctButton = index;
                    // Listeners are replaced every round so each button's handler matches the text
                    // it now shows.
                    buttons.get(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without this guard, tapping again after answering would count the
                            // round twice and add to the score again.
                            if(!next){
                                toastAnswer(true);
                                UserData.trainingNameCorrect();
                                increaseCount();
                                increaseScore();
                                refreshScore();
                                setNext();
                            }
                        }
                    });
                    correctDone = true;
                }
            }else{
                if(buttons.get(index).getText().equals("")){
                    String alt = bag.getRandomRune().getName();
                    // An empty name is rejected because the outer loop would treat it as unfilled,
                    // and the other wrong name so that the two differ. This needs the bag to hold
                    // two non-empty names other than the shown one, or the loop never ends.
                    while(alt.equals(rune.getName()) || alt.equals("") || alt.equals(lastName)){alt = bag.getRandomRune().getName();}
                    // Remembering this name keeps the second wrong answer from repeating the
                    // first.
                    lastName = alt;
                    buttons.get(index).setText(alt);
                    buttons.get(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!next){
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
    }

    /**
     * Ends the round: locks the answers through next, reveals the next button and colours the
     * answers to show which was right.
     */
    private void setNext(){
        next = true;
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshScore();
                if(isRandom()){
                    nextRandom();
                }else{
                    nextQuestion();
                }

            }
        });
        btnAnswer1.setTextColor(Color.BLACK);
        btnAnswer2.setTextColor(Color.BLACK);
        btnAnswer3.setTextColor(Color.BLACK);
        // Only the button at correctButton turns green. For example, correctButton 1 gives red,
        // green, red.
        if(correctButton == 0){
            btnAnswer1.setBackgroundColor(Color.GREEN);
        }else{
            btnAnswer1.setBackgroundColor(Color.RED);
        }
        if(correctButton == 1){
            btnAnswer2.setBackgroundColor(Color.GREEN);
        }else{
            btnAnswer2.setBackgroundColor(Color.RED);
        }
        if(correctButton == 2){
            btnAnswer3.setBackgroundColor(Color.GREEN);
        }else{
            btnAnswer3.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Shows the label followed by score over count, for example 3/5, using the values kept by
     * TrainingFragment.
     */
    private void refreshScore(){
        txtScore.setText(getString(R.string.training_score) + ": " + getScore() + "/" + getCount());
    }
}
