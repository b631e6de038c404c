/*
 * Displays the attributes of one Rune: image, name, letter, colour, gemstone, tree, herb, both
 * meanings and draw text. It also offers a Close button that puts a new rune list back into
 * content_frame.
 */
package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;

/**
 * Detail view for one rune. The caller must call setRune before the view is created. The rune
 * is kept in savedInstanceState, so a recreated screen shows it again.
 */
public class RuneListSelectedRuneFragment extends Fragment {

    /**
     * Set by setRune from the list screen or restored from the bundle; it must be non-null by
     * onViewCreated, which reads every attribute from it.
     */
    private Rune rune;
    private ImageView ivImage;
    private TextView txtName;
    private TextView txtLetter;
    private TextView txtColor;
    private TextView txtGemstone;
    private TextView txtTree;
    private TextView txtHerb;
    private TextView txtMeaning;
    private TextView txtDrawText;
    private TextView txtMeaningMore;
    private Button btnClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rune_list_rune, container, false);
        // get and set layout elements
        ivImage = view.findViewById(R.id.ivRuneListSelectedRuneImage);
        txtName = view.findViewById(R.id.txtRuneListSelectedRuneName);
        txtLetter = view.findViewById(R.id.txtRuneListSelectedRuneLetter);
        txtColor = view.findViewById(R.id.txtRuneListSelectedRuneColor);
        txtGemstone = view.findViewById(R.id.txtRuneListSelectedRuneGemstone);
        txtTree = view.findViewById(R.id.txtRuneListSelectedRuneTree);
        txtHerb = view.findViewById(R.id.txtRuneListSelectedRuneHerb);
        txtMeaning = view.findViewById(R.id.txtRuneListSelectedRuneMeaning);
        txtMeaningMore = view.findViewById(R.id.txtRuneListSelectedRuneMeaningMore);
        txtDrawText = view.findViewById(R.id.txtRuneListSelectedRuneDrawText);
        btnClose = view.findViewById(R.id.btnRuneListSelectedRuneClose);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null bundle means the framework recreated this fragment, for example after
        // rotation, and setRune was never called on the new instance. The rune therefore comes
        // from the "rune" entry written by onSaveInstanceState.
        if (savedInstanceState != null) rune = (Rune) savedInstanceState.getSerializable("rune");
        // getImage supplies the int resource id that setImageResource expects.
        ivImage.setImageResource(rune.getImage());
        txtName.setText(rune.getName());
        txtLetter.setText(rune.getLetter());
        txtColor.setText(rune.getColor());
        txtGemstone.setText(rune.getGemstone());
        txtTree.setText(rune.getTree());
        txtHerb.setText(rune.getHerb());
        txtMeaning.setText(rune.getMeaning());
        txtMeaningMore.setText(rune.getMeaningMore());
        txtDrawText.setText(rune.getDrawText());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh RuneListFragment is created rather than reusing the old one, so the list
                // rebuilds its buttons and listeners from scratch.
                getFragmentManager().beginTransaction().replace(R.id.content_frame,new RuneListFragment()).commit();
            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires Rune to be Serializable; the key must match the one read in
        // onViewCreated.
        outState.putSerializable("rune", rune);
    }

    /**
     * Only stores the reference; the views are filled in onViewCreated, so calling this after the
     * view exists does not change what is shown.
     */
    public void setRune(Rune rune){
        this.rune = rune;
    }
}
