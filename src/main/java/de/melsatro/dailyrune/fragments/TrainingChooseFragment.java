/*
 * Menu of seven buttons; each one replaces the contents of content_frame with a new training
 * fragment. Six buttons open a fixed quiz direction between rune, name, letter and meaning. The
 * seventh opens TrainingRandomFragment with its random flag set. Views are bound in onCreateView
 * and listeners are attached in onViewCreated, so the buttons exist before any listener is set.
 */
package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.R;

/**
 * Choose the type of training
 */
public class TrainingChooseFragment extends Fragment {

    private Button
            btnRuneToName,
            btnNameToRune,
            btnRuneToLetter,
            btnLetterToRune,
            btnRuneToMeaning,
            btnMeaningToRune,
            btnRandom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout name is used as it stands; the ids below must exist in it, or findViewById
        // returns null and setOnClickListener in onViewCreated throws.
        View view = inflater.inflate(R.layout.fragment_training_chose, container, false);

        // Assign the views
        btnRuneToName = view.findViewById(R.id.btnTraining_runeToName);
        btnNameToRune = view.findViewById(R.id.btnTraining_nameToRune);
        btnRuneToLetter = view.findViewById(R.id.btnTraining_RuneToLetter);
        btnLetterToRune = view.findViewById(R.id.btnTraining_letterToRune);
        btnRuneToMeaning = view.findViewById(R.id.btnTraining_RuneToMeaining);
        btnMeaningToRune = view.findViewById(R.id.btnTraining_meainingToRune);
        btnRandom = view.findViewById(R.id.btnTraining_Random);


        return view;
    }

    /******************* onViewCreated *******************/

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //region OnClickListeners
        // Listeners
        btnRuneToName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace removes this menu from content_frame. The transaction is not added to
                // the back stack, and commit runs it asynchronously, not at once.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingRuneToNameFragment()).commit();
            }
        });

        btnNameToRune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingNameToRuneFragment()).commit();
            }
        });

        btnRuneToLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingRuneToLetterFragment()).commit();
            }
        });

        btnLetterToRune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingLetterToRuneFragment()).commit();
            }
        });

        btnRuneToMeaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingRuneToMeaningFragment()).commit();
            }
        });

        btnMeaningToRune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new TrainingMeaningToRuneFragment()).commit();
            }
        });

        btnRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingRandomFragment fragment = new TrainingRandomFragment();
                // The flag is set before the transaction. TrainingFragment.nextRandom copies it,
                // together with count and score, onto each following training, which keeps the
                // random sequence going.
                fragment.setRandom(true);

                getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            }
        });
        //endregion
    }

}
