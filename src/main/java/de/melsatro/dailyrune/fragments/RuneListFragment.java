/*
 * Shows one button per rune and opens a detail screen for the rune that is tapped. onCreateView
 * inflates the layout and stores each rune's Button in a field. onViewCreated, which the framework
 * calls after that, builds a RuneBag from the context and a single RuneListSelectedRuneFragment,
 * then gives each button its own listener. Each listener looks up its rune by name, hands it to
 * that shared detail fragment with setRune, and replaces whatever sits in the content_frame
 * container with it, so the list itself leaves the screen.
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
import de.melsatro.dailyrune.RuneBag;

/**
 * Keeps no state beyond the button references; the detail screen's Close button creates a new
 * instance of this class, so nothing carries over between visits.
 */
public class RuneListFragment extends Fragment{

    // declare rune buttons
    private Button btnFehu;
    /**
     * Every field is filled in onCreateView and stays null until then; onViewCreated calls
     * setOnClickListener on each one, so every id looked up below must exist in
     * fragment_rune_list.
     */
    private Button btnUruz;
    public Button btnThurisaz;
    public Button btnAnsuz;
    public Button btnRaido;
    public Button btnKenaz;
    public Button btnGebo;
    public Button btnWunjo;
    public Button btnHagalaz;
    public Button btnNauthiz;
    public Button btnIsa;
    public Button btnJera;
    public Button btnEihwaz;
    public Button btnPertho;
    public Button btnAlgiz;
    public Button btnSowilo;
    public Button btnTiwaz;
    public Button btnBerkana;
    public Button btnEhwaz;
    public Button btnMannaz;
    public Button btnLaguz;
    public Button btnInguz;
    public Button btnDagaz;
    public Button btnOthala;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; container is passed so the layout's root can resolve its layout
        // params.
        View view = inflater.inflate(R.layout.fragment_rune_list, container, false);
        // get rune buttons
        btnFehu = view.findViewById(R.id.btnRuneList_fehu);
        btnUruz = view.findViewById(R.id.btnRuneList_uruz);
        btnThurisaz = view.findViewById(R.id.btnRuneList_thurisaz);
        btnAnsuz = view.findViewById(R.id.btnRuneList_ansuz);
        btnRaido = view.findViewById(R.id.btnRuneList_raido);
        btnKenaz = view.findViewById(R.id.btnRuneList_kenaz);
        // The lookups jump from Kenaz to Mannaz and back to Gebo; order does not matter since each
        // call only assigns its own field, but a new rune needs both a lookup here and a listener
        // in onViewCreated.
        btnMannaz = view.findViewById(R.id.btnRuneList_mannaz);
        btnLaguz = view.findViewById(R.id.btnRuneList_laguz);
        btnInguz = view.findViewById(R.id.btnRuneList_inguz);
        btnDagaz = view.findViewById(R.id.btnRuneList_dagaz);
        btnOthala = view.findViewById(R.id.btnRuneList_othala);
        btnGebo = view.findViewById(R.id.btnRuneList_gebo);
        btnWunjo = view.findViewById(R.id.btnRuneList_wunjo);
        btnHagalaz = view.findViewById(R.id.btnRuneList_hagalaz);
        btnNauthiz = view.findViewById(R.id.btnRuneList_nauthiz);
        btnIsa = view.findViewById(R.id.btnRuneList_isa);
        btnJera = view.findViewById(R.id.btnRuneList_jera);
        btnEihwaz = view.findViewById(R.id.btnRuneList_eihwaz);
        btnPertho = view.findViewById(R.id.btnRuneList_pertho);
        btnAlgiz = view.findViewById(R.id.btnRuneList_algiz);
        btnSowilo = view.findViewById(R.id.btnRuneList_sowilo);
        btnTiwaz = view.findViewById(R.id.btnRuneList_tiwaz);
        btnBerkana = view.findViewById(R.id.btnRuneList_berkana);
        btnEhwaz = view.findViewById(R.id.btnRuneList_ehwaz);



        // The returned view becomes the fragment's root; it is the view handed to onViewCreated
        // and the one getView() returns later.
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per view creation; getContext() is available here because the fragment is
        // attached while its view is created. All 24 listeners share this instance, which Java
        // allows because the local is never reassigned.
        RuneBag runeBag = new RuneBag(this.getContext());
        // One detail fragment serves every button. The rune has to be set before the transaction,
        // because the detail fragment reads it in its own onViewCreated.
        final RuneListSelectedRuneFragment runeListSelectedRuneFragment = new RuneListSelectedRuneFragment();
        // Fehu
        btnFehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is the lookup key for RuneBag.getRune and must match the name RuneBag
                // holds for that rune.
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Fehu"));
                // replace removes the fragments currently in content_frame, this list included,
                // and adds the detail fragment. No addToBackStack call is made, so Back does not
                // return to the list; the detail screen's Close button rebuilds it instead.
                // commit() schedules the change to run after onClick returns.
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Uruz
        btnUruz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Uruz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Thurisaz
        btnThurisaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Thurisaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Ansuz
        btnAnsuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Ansuz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Raido
        btnRaido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Raido"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Kenaz
        btnKenaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Kenaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Mannaz
        btnMannaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners follow the lookup order above, not the field order; each one needs
                // only its own button field to be non-null.
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Mannaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Laguz
        btnLaguz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Laguz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Inguz
        btnInguz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Inguz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Dagaz
        btnDagaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Dagaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Othala
        btnOthala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Othala"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Gebo
        btnGebo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Gebo"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Wunjo
        btnWunjo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Wunjo"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Hagalaz
        btnHagalaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Hagalaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Nauthiz
        btnNauthiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Nauthiz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Isa
        btnIsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Isa"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Jera
        btnJera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Jera"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Eihwaz
        btnEihwaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Eihwaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Pertho
        btnPertho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Pertho"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Algiz
        btnAlgiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Algiz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Sowilo
        btnSowilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Sowilo"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Tiwaz
        btnTiwaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Tiwaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Berkana
        btnBerkana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Berkana"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });
        // Ehwaz
        btnEhwaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ehwaz is the last of the 24 buttons wired. Adding a rune takes a field, a lookup
                // in onCreateView and a listener like this one that passes the rune's RuneBag
                // name.
                runeListSelectedRuneFragment.setRune(runeBag.getRune("Ehwaz"));
                getFragmentManager().beginTransaction().replace(R.id.content_frame,runeListSelectedRuneFragment).commit();
            }
        });

    }
}
