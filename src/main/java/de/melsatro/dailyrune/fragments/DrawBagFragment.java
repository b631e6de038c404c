package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Rune;
import de.melsatro.dailyrune.RuneBag;
import de.melsatro.dailyrune.Subscription;

/**
 * Shows a closed rune bag; tapping it draws one rune and shows its image, name and reading,
 * upside down with the reversed reading when the rune is concealed.
 */
public class DrawBagFragment extends Fragment {

    public static final String TYPE = "draw";

    // Last created instance
    public static DrawBagFragment fragment;
    private TextView txtText, txtName, txtDrawText;
    private ImageView ivBag, ivRune;

    Subscription subscription;

    public static DrawBagFragment getFragment() {
        return fragment;
    }

    /******************* onCreate *******************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_draw_bag, container, false);

        fragment = this;
        // Hides the floating action button while the bag is shown; draw shows it again.
        MainActivity.getActivity().setType(TYPE);
        MainActivity.getActivity().getFab().hide();

        // subscription
        subscription = MainActivity.getSubscription();

        // Assign the views
        txtText = view.findViewById(R.id.txtDrawFragment_text);
        ivBag = view.findViewById(R.id.ivDrawFragment_bag);
        ivRune = view.findViewById(R.id.ivDrawFragment_rune);
        txtName = view.findViewById(R.id.txtDrawFragment_name);
        txtDrawText = view.findViewById(R.id.txtDrawFragment_drawText);

        return view;
    }

    /******************* onViewCreated *******************/

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the starting text
        txtText.setText(getString(R.string.draw_bag) + ": " + getString(R.string.draw_bag_question));

        hideRune(true);

        // Add the on click listener to the bag
        ivBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers draw directly. Everyone else sees an interstitial first.
                if (subscription.hasSubscription(getContext())) {
                    draw();
                }
                else {
                    // Show the Ad
                    try {
                        MainActivity.getActivity().getAds().showInterstitial();
                        draw();
                    }
                    catch (Exception exception) {
                        // If something went wrong, restart the whole app
                        MainActivity.getActivity().restart();
                    }
                }
            }
        });
    }

    /******************* Methods *******************/

    /**
     * Draw one rune from the bag
     */
    public void draw() {
        MainActivity.getActivity().getFab().show();

        Rune rune = new RuneBag(getContext()).getRandomRune();
        ivRune.setImageResource(rune.getImage());
        txtName.setText(rune.getName());
        if (rune.isConcealed()) {
            ivRune.setRotation(180);
            txtDrawText.setText(rune.getDrawTextReverse());
        } else {
            ivRune.setRotation(0);
            txtDrawText.setText(rune.getDrawText());
        }

        hideRune(false);
    }

    /**
     * Hide the rune and show the bag or vice versa
     *
     * @param makeBagVisible
     */
    private void hideRune(boolean makeBagVisible) {
        ivBag.setClickable(makeBagVisible);
        int bagVisibility = makeBagVisible ? View.VISIBLE : View.GONE;
        int runeVisibility = makeBagVisible ? View.GONE : View.VISIBLE;

        txtText.setVisibility(bagVisibility);
        ivBag.setVisibility(bagVisibility);
        ivRune.setVisibility(runeVisibility);
        txtName.setVisibility(runeVisibility);
        txtDrawText.setVisibility(runeVisibility);
    }

}
