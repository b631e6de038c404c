/*
 * Shows a bag that, when tapped, scatters 24 rune stone images across the inner scroll area, each
 * at a random position and rotation and randomly face up or face down. Tapping a stone shows its
 * name and longer meaning in a Snackbar. onCreateView binds the views and registers this instance
 * with MainActivity. onViewCreated then fills four lists through prepareRunes and attaches the bag
 * listener. Those lists are read in parallel: index i in the names, views, up drawables and down
 * drawables is always the same rune. Users without a subscription get an interstitial before the
 * throw.
 */
package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.RuneBag;
import de.melsatro.dailyrune.Subscription;
import de.melsatro.dailyrune.Util;

import java.util.ArrayList;
import java.util.Random;

public class ThrowBagFragment extends Fragment {

    /**
     * Passed to MainActivity.setType when the view is created, tagging the active screen as the
     * throw screen.
     */
    public static final String TYPE = "throw";

    // Last created instance
    public static ThrowBagFragment fragment;
    /**
     * The measured width and height of this layout bound the random stone positions in throwRunes.
     */
    private ConstraintLayout clInnerScrollView;
    private TextView txtText;
    /**
     * Filled in prepareRunes with ivRune1 to ivRune24 in that order, so index i lines up with
     * index i of the name and drawable lists.
     */
    ArrayList<ImageView> runeImageViewArray;
    private ImageView
            ivBag,
            ivAds,
            ivRune1,
            ivRune2,
            ivRune3,
            ivRune4,
            ivRune5,
            ivRune6,
            ivRune7,
            ivRune8,
            ivRune9,
            ivRune10,
            ivRune11,
            ivRune12,
            ivRune13,
            ivRune14,
            ivRune15,
            ivRune16,
            ivRune17,
            ivRune18,
            ivRune19,
            ivRune20,
            ivRune21,
            ivRune22,
            ivRune23,
            ivRune24;

    /**
     * Names serve only as lookup keys into RuneBag when a stone is tapped; the text shown comes
     * from the returned rune.
     */
    ArrayList<String> runeNameArray;
    /**
     * Drawable ids for each stone lying face up, in the same rune order as runeNameArray.
     */
    ArrayList<Integer> runeStoneUpResourceArray;
    /**
     * Drawable ids for each stone lying face down, in the same order; throwRunes picks one of the
     * two lists per stone with a random boolean.
     */
    ArrayList<Integer> runeStoneDownResourceArray;

    /**
     * Taken from MainActivity in onCreateView; the bag listener checks it on every tap to decide
     * whether an ad comes first.
     */
    Subscription subscription;

    /**
     * Returns the instance that most recently ran onCreateView, or null if none has yet; the field
     * is static, so it stays set after that instance's view is gone.
     */
    public static ThrowBagFragment getFragment() {
        return fragment;
    }

    /******************* onCreate *******************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_throw_bag, container, false);

        // Recorded before any view lookup, so getFragment already returns this instance while the
        // view is still being built.
        fragment = this;
        MainActivity.getActivity().setType(TYPE);
        // The FAB stays hidden until the first throw; throwRunes shows it again.
        MainActivity.getActivity().getFab().hide();

        // subscription
        subscription = MainActivity.getSubscription();

        // Assign the views
        clInnerScrollView = view.findViewById(R.id.clThrowFragmentInnerScrollView);
        ivAds = view.findViewById(R.id.ivThrowBagAds);
        txtText = view.findViewById(R.id.txtThrowFragment_text);
        ivBag = view.findViewById(R.id.ivThrowFragment_bag);
        ivRune1 = view.findViewById(R.id.ivThrowFragment_rune1);
        ivRune2 = view.findViewById(R.id.ivThrowFragment_rune2);
        ivRune3 = view.findViewById(R.id.ivThrowFragment_rune3);
        ivRune4 = view.findViewById(R.id.ivThrowFragment_rune4);
        ivRune5 = view.findViewById(R.id.ivThrowFragment_rune5);
        ivRune6 = view.findViewById(R.id.ivThrowFragment_rune6);
        ivRune7 = view.findViewById(R.id.ivThrowFragment_rune7);
        ivRune8 = view.findViewById(R.id.ivThrowFragment_rune8);
        ivRune9 = view.findViewById(R.id.ivThrowFragment_rune9);
        ivRune10 = view.findViewById(R.id.ivThrowFragment_rune10);
        ivRune11 = view.findViewById(R.id.ivThrowFragment_rune11);
        ivRune12 = view.findViewById(R.id.ivThrowFragment_rune12);
        ivRune13 = view.findViewById(R.id.ivThrowFragment_rune13);
        ivRune14 = view.findViewById(R.id.ivThrowFragment_rune14);
        ivRune15 = view.findViewById(R.id.ivThrowFragment_rune15);
        ivRune16 = view.findViewById(R.id.ivThrowFragment_rune16);
        ivRune17 = view.findViewById(R.id.ivThrowFragment_rune17);
        ivRune18 = view.findViewById(R.id.ivThrowFragment_rune18);
        ivRune19 = view.findViewById(R.id.ivThrowFragment_rune19);
        ivRune20 = view.findViewById(R.id.ivThrowFragment_rune20);
        ivRune21 = view.findViewById(R.id.ivThrowFragment_rune21);
        ivRune22 = view.findViewById(R.id.ivThrowFragment_rune22);
        ivRune23 = view.findViewById(R.id.ivThrowFragment_rune23);
        ivRune24 = view.findViewById(R.id.ivThrowFragment_rune24);

        return view;
    }

    /******************* onViewCreated *******************/

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the starting text
        txtText.setText(getString(R.string.throw_bag) + ": " + getString(R.string.draw_bag_question));

        // Add all rune data
        prepareRunes();

        // Add the on click listener to the bag
        ivBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers throw at once; everyone else first gets the interstitial below.
                if(subscription.hasSubscription(getContext())) {
                    throwRunes();
                }
                else {
                    // Show the Ad
                    try {
                        // If showing the ad throws, the call to throwRunes on the next line is
                        // skipped and the app restarts instead, so no stones are thrown on that
                        // tap.
                        MainActivity.getActivity().getAds().showInterstitial();
                        throwRunes();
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
     * Add rune data
     */
    private void prepareRunes() {
        // Rune names. Here they are used only as ids.
        runeNameArray = new ArrayList<>();
        runeNameArray.add("Fehu");
        runeNameArray.add("Uruz");
        runeNameArray.add("Thurisaz");
        runeNameArray.add("Ansuz");
        runeNameArray.add("Raido");
        runeNameArray.add("Kenaz");
        runeNameArray.add("Mannaz");
        runeNameArray.add("Laguz");
        runeNameArray.add("Inguz");
        runeNameArray.add("Dagaz");
        runeNameArray.add("Othala");
        runeNameArray.add("Gebo");
        runeNameArray.add("Wunjo");
        runeNameArray.add("Hagalaz");
        runeNameArray.add("Nauthiz");
        runeNameArray.add("Isa");
        runeNameArray.add("Jera");
        runeNameArray.add("Eihwaz");
        runeNameArray.add("Pertho");
        runeNameArray.add("Algiz");
        runeNameArray.add("Sowilo");
        runeNameArray.add("Tiwaz");
        runeNameArray.add("Berkana");
        runeNameArray.add("Ehwaz");

        // rune views
        runeImageViewArray = new ArrayList<>();
        runeImageViewArray.add(ivRune1);
        runeImageViewArray.add(ivRune2);
        runeImageViewArray.add(ivRune3);
        runeImageViewArray.add(ivRune4);
        runeImageViewArray.add(ivRune5);
        runeImageViewArray.add(ivRune6);
        runeImageViewArray.add(ivRune7);
        runeImageViewArray.add(ivRune8);
        runeImageViewArray.add(ivRune9);
        runeImageViewArray.add(ivRune10);
        runeImageViewArray.add(ivRune11);
        runeImageViewArray.add(ivRune12);
        runeImageViewArray.add(ivRune13);
        runeImageViewArray.add(ivRune14);
        runeImageViewArray.add(ivRune15);
        runeImageViewArray.add(ivRune16);
        runeImageViewArray.add(ivRune17);
        runeImageViewArray.add(ivRune18);
        runeImageViewArray.add(ivRune19);
        runeImageViewArray.add(ivRune20);
        runeImageViewArray.add(ivRune21);
        runeImageViewArray.add(ivRune22);
        runeImageViewArray.add(ivRune23);
        runeImageViewArray.add(ivRune24);

        // rune images up
        runeStoneUpResourceArray = new ArrayList<>();
        runeStoneUpResourceArray.add(R.drawable.stone_fehu_up);
        runeStoneUpResourceArray.add(R.drawable.stone_uruz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_thurisaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_ansuz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_raido_up);
        runeStoneUpResourceArray.add(R.drawable.stone_kenaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_mannaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_laguz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_inguz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_dagaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_othala_up);
        runeStoneUpResourceArray.add(R.drawable.stone_gebo_up);
        runeStoneUpResourceArray.add(R.drawable.stone_wunjo_up);
        runeStoneUpResourceArray.add(R.drawable.stone_hagalaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_nauthiz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_isa_up);
        runeStoneUpResourceArray.add(R.drawable.stone_jera_up);
        runeStoneUpResourceArray.add(R.drawable.stone_eihwaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_pertho_up);
        runeStoneUpResourceArray.add(R.drawable.stone_algiz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_sowilo_up);
        runeStoneUpResourceArray.add(R.drawable.stone_tiwaz_up);
        runeStoneUpResourceArray.add(R.drawable.stone_berkana_up);
        runeStoneUpResourceArray.add(R.drawable.stone_ehwaz_up);

        // rune images down
        runeStoneDownResourceArray = new ArrayList<>();
        runeStoneDownResourceArray.add(R.drawable.stone_fehu_down);
        runeStoneDownResourceArray.add(R.drawable.stone_uruz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_thurisaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_ansuz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_raido_down);
        runeStoneDownResourceArray.add(R.drawable.stone_kenaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_mannaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_laguz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_inguz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_dagaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_othala_down);
        runeStoneDownResourceArray.add(R.drawable.stone_gebo_down);
        runeStoneDownResourceArray.add(R.drawable.stone_wunjo_down);
        runeStoneDownResourceArray.add(R.drawable.stone_hagalaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_nauthiz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_isa_down);
        runeStoneDownResourceArray.add(R.drawable.stone_jera_down);
        runeStoneDownResourceArray.add(R.drawable.stone_eihwaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_pertho_down);
        runeStoneDownResourceArray.add(R.drawable.stone_algiz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_sowilo_down);
        runeStoneDownResourceArray.add(R.drawable.stone_tiwaz_down);
        runeStoneDownResourceArray.add(R.drawable.stone_berkana_down);
        runeStoneDownResourceArray.add(R.drawable.stone_ehwaz_down);

        // Ends in the bag state: bag and question text visible and clickable, all stones
        // invisible. hideRunes(true) is called only here, so the bag comes back only when the view
        // is created again.
        hideRunes(true);
    }

    /**
     * Throw the runes
     */
    public void throwRunes() {
        // Throws the full set of 24 views built in prepareRunes.
        throwRunes(runeImageViewArray);
    }

    /**
     * Throw a custom selection of runes
     *
     * @param runeViews
     */
    public void throwRunes(ArrayList<ImageView> runeViews) {
        // Undoes the hide from onCreateView once stones are on screen.
        MainActivity.getActivity().getFab().show();

        // Determine the screen metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Determine the inner scroll view width and height
        int screenWidth = clInnerScrollView.getWidth();
        int screenHeight = clInnerScrollView.getHeight();

        // Do this for every rune
        for (int i = 0; i < 24; i++) {
            // Decide if up or down
            // And set the corresponding rune image
            if (Util.getRandomBoolean()) {
                // Util.getRandomBoolean decides the face, so a stone shows its up or down image
                // with no further state kept.
                runeViews.get(i).setImageResource(runeStoneUpResourceArray.get(i));
            } else {
                runeViews.get(i).setImageResource(runeStoneDownResourceArray.get(i));
            }

            // Change margins
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) runeViews.get(i).getLayoutParams();
            // Random rune position
            layoutParams.leftMargin = runeViews.get(i).getWidth() + new Random().nextInt(screenWidth - runeViews.get(i).getWidth() * 2);
            // Same scheme vertically, but the bound leaves three stone heights. Example: container
            // 1000, stone 100 gives 100 + nextInt(700), a margin of 100 to 799 and a bottom edge
            // of at most 899. A container not taller than three stones makes nextInt throw
            // IllegalArgumentException.
            layoutParams.topMargin = runeViews.get(i).getHeight() + new Random().nextInt(screenHeight - runeViews.get(i).getHeight() * 3);
            runeViews.get(i).setLayoutParams(layoutParams);

            // Rotate randomly
            runeViews.get(i).setRotation(Util.getRandomInt(0, 360));

            // A new RuneBag is built for each stone on each throw and captured by that stone's
            // listener below.
            RuneBag runeBag = new RuneBag(this.getContext());
            // A final copy of the loop index is needed for the anonymous listener, because i
            // itself keeps changing.
            final int runeIndex = i;
            // Add the on click listener to show a runes meaning
            runeViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name at runeIndex is looked up, so the name and meaning shown match the
                    // image set for the same index. RuneBag.getRune is called twice, once for the
                    // name and once for the meaning.
                    String colorMeaning = "<font color=\"" + getResources().getColor(R.color.colorAccent) + "\"><b>"
                            + runeBag.getRune(runeNameArray.get(runeIndex)).getName()
                            + ":</b> "
                            + runeBag.getRune(runeNameArray.get(runeIndex)).getMeaningMore()
                            + "</font>";
                    // Anchored to the fragment's root view; its background is recoloured to the
                    // primary color before show.
                    Snackbar snackbarMeaning = Snackbar.make(getView(), Html.fromHtml(colorMeaning), Snackbar.LENGTH_LONG);
                    snackbarMeaning.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    snackbarMeaning.show();
                }
            });
        }

        // Hide the bag after drawing
        hideRunes(false);
    }

    /**
     * Hide the rune bag and make the runes visible
     * or vice versa
     *
     * @param makeBagVisible
     */
    private void hideRunes(boolean makeBagVisible) {
        // Clickability is reset first, so only the makeBagVisible branch turns it back on and the
        // bag takes taps only while it is shown.
        ivBag.setClickable(false);
        int bagVisibility = View.INVISIBLE;
        int runesVisibility = View.VISIBLE;
        if (makeBagVisible) {
            ivBag.setClickable(true);
            bagVisibility = View.VISIBLE;
            runesVisibility = View.INVISIBLE;
        }

        txtText.setVisibility(bagVisibility);
        ivBag.setVisibility(bagVisibility);
        // The ad image is removed from the layout in both states.
        ivAds.setVisibility(View.GONE);

        // Every stone in the full list gets the same visibility, whichever views throwRunes was
        // given.
        for (ImageView runeView : runeImageViewArray) {
            runeView.setVisibility(runesVisibility);
        }
    }

}
