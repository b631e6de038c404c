/*
 * Holds one rune: its name, image resource and text attributes, all given to the constructor and
 * read back through getters. The name constants cover 24 runes, and two drawable constants per
 * rune give the up and down stone images that callers can pass as the image argument. Each new
 * instance draws its concealed flag at random while it is built.
 */
package de.melsatro.dailyrune;

import java.io.Serializable;
import java.util.Random;

/**
 * Immutable rune data. The upright or reversed state is fixed when the rune is constructed.
 * Serializable, so that a screen can keep its rune in its saved state.
 */
public class Rune implements Serializable {

    /**
     * Display names, one per rune; the same 24 runes have a pair of stone images below.
     */
    public static final String FEHU     = "Fehu";
    public static final String URUZ     = "Uruz";
    public static final String THURISAZ = "Thurisaz";
    public static final String ANSUZ    = "Ansuz";
    public static final String RAIDO    = "Raido";
    public static final String KENAZ    = "Kenaz";
    public static final String GEBO     = "Gebo";
    public static final String WUNJO    = "Wunjo";
    public static final String HAGALAZ  = "Hagalaz";
    public static final String NAUTHIZ  = "Nauthiz";
    public static final String ISA      = "Isa";
    public static final String JERA     = "Jera";
    public static final String EIHWAZ   = "Eihwaz";
    public static final String PERTHO   = "Pertho";
    public static final String ALGIZ    = "Algiz";
    public static final String SOWILO   = "Sowilo";
    public static final String TIWAZ    = "Tiwaz";
    public static final String BERKANA  = "Berkana";
    public static final String EHWAZ    = "Ehwaz";
    public static final String MANNAZ   = "Mannaz";
    public static final String LAGUZ    = "Laguz";
    public static final String INGUZ    = "Inguz";
    public static final String DAGAZ    = "Dagaz";
    public static final String OTHALA   = "Othala";

    /**
     * Drawable resource IDs in UP/DOWN pairs, one pair per rune name above.
     */
    public static final int STONE_FEHU_UP     = R.drawable.stone_fehu_up;
    public static final int STONE_FEHU_DOWN   = R.drawable.stone_fehu_down;
    public static final int STONE_URUZ_UP     = R.drawable.stone_uruz_up;
    public static final int STONE_URUZ_DOWN   = R.drawable.stone_uruz_down;
    public static final int STONE_THURISAZ_UP   = R.drawable.stone_thurisaz_up;
    public static final int STONE_THURISAZ_DOWN = R.drawable.stone_thurisaz_down;
    public static final int STONE_TIWAZ_UP   = R.drawable.stone_tiwaz_up;
    public static final int STONE_TIWAZ_DOWN = R.drawable.stone_tiwaz_down;
    public static final int STONE_ANSUZ_UP   = R.drawable.stone_ansuz_up;
    public static final int STONE_ANSUZ_DOWN = R.drawable.stone_ansuz_down;
    public static final int STONE_RAIDO_UP   = R.drawable.stone_raido_up;
    public static final int STONE_RAIDO_DOWN = R.drawable.stone_raido_down;
    public static final int STONE_KENAZ_UP   = R.drawable.stone_kenaz_up;
    public static final int STONE_KENAZ_DOWN = R.drawable.stone_kenaz_down;
    public static final int STONE_GEBO_UP   = R.drawable.stone_gebo_up;
    public static final int STONE_GEBO_DOWN = R.drawable.stone_gebo_down;
    public static final int STONE_WUNJO_UP   = R.drawable.stone_wunjo_up;
    public static final int STONE_WUNJO_DOWN = R.drawable.stone_wunjo_down;
    public static final int STONE_HAGALAZ_UP   = R.drawable.stone_hagalaz_up;
    public static final int STONE_HAGALAZ_DOWN = R.drawable.stone_hagalaz_down;
    public static final int STONE_NAUTHIZ_UP   = R.drawable.stone_nauthiz_up;
    public static final int STONE_NAUTHIZ_DOWN = R.drawable.stone_nauthiz_down;
    public static final int STONE_ISA_UP   = R.drawable.stone_isa_up;
    public static final int STONE_ISA_DOWN = R.drawable.stone_isa_down;
    public static final int STONE_JERA_UP   = R.drawable.stone_jera_up;
    public static final int STONE_JERA_DOWN = R.drawable.stone_jera_down;
    public static final int STONE_EIHWAZ_UP   = R.drawable.stone_eihwaz_up;
    public static final int STONE_EIHWAZ_DOWN = R.drawable.stone_eihwaz_down;
    public static final int STONE_PERTHO_UP   = R.drawable.stone_pertho_up;
    public static final int STONE_PERTHO_DOWN = R.drawable.stone_pertho_down;
    public static final int STONE_ALGIZ_UP   = R.drawable.stone_algiz_up;
    public static final int STONE_ALGIZ_DOWN = R.drawable.stone_algiz_down;
    public static final int STONE_SOWILO_UP   = R.drawable.stone_sowilo_up;
    public static final int STONE_SOWILO_DOWN = R.drawable.stone_sowilo_down;
    public static final int STONE_BERKANA_UP   = R.drawable.stone_berkana_up;
    public static final int STONE_BERKANA_DOWN = R.drawable.stone_berkana_down;
    public static final int STONE_EHWAZ_UP   = R.drawable.stone_ehwaz_up;
    public static final int STONE_EHWAZ_DOWN = R.drawable.stone_ehwaz_down;
    public static final int STONE_MANNAZ_UP   = R.drawable.stone_mannaz_up;
    public static final int STONE_MANNAZ_DOWN = R.drawable.stone_mannaz_down;
    public static final int STONE_LAGUZ_UP   = R.drawable.stone_laguz_up;
    public static final int STONE_LAGUZ_DOWN = R.drawable.stone_laguz_down;
    public static final int STONE_INGUZ_UP   = R.drawable.stone_inguz_up;
    public static final int STONE_INGUZ_DOWN = R.drawable.stone_inguz_down;
    public static final int STONE_DAGAZ_UP   = R.drawable.stone_dagaz_up;
    public static final int STONE_DAGAZ_DOWN = R.drawable.stone_dagaz_down;
    public static final int STONE_OTHALA_UP   = R.drawable.stone_othala_up;
    public static final int STONE_OTHALA_DOWN = R.drawable.stone_othala_down;

    /**
     * Written only in the constructor and never changed after, since there are no setters.
     */
    private String name;
    private int image;
    private String meaning;
    private String meaningMore;
    private String letter;
    private String color;
    private String drawText;
    private String drawTextReverse;
    /**
     * True when the random draw in align is above 0.5.
     */
    private boolean concealed;
    private String gemstone;
    private String herb;
    private String tree;

    /**
     * Parameter order differs from field order: gemstone, tree, herb. All three are Strings, so
     * swapped arguments compile and silently mix up the values.
     */
    public Rune(
            String name,
            int image,
            String letter,
            String color,
            String gemstone,
            String tree,
            String herb,
            String meaning,
            String meaningMore,
            String drawText,
            String drawTextReverse

    ) {
        this.name = name;
        this.image = image;
        this.letter = letter;
        this.color = color;
        this.gemstone = gemstone;
        this.tree = tree;
        this.herb = herb;
        this.meaning = meaning;
        this.meaningMore = meaningMore;
        this.drawText = drawText;
        this.drawTextReverse = drawTextReverse;
        // Computed last, with a fresh draw for each instance. Deserialization does not run this
        // constructor, so a restored rune keeps the flag it was saved with.
        this.concealed = align();
    }

    /**
     * nextFloat returns a value in [0, 1); for example 0.73 gives true and 0.5 or 0.2 give false,
     * so both outcomes are about equally likely.
     */
    private boolean align() {
        // Zahl zwischen 0 und 1 generieren
        Random zufall = new Random();
        float z;
        z = zufall.nextFloat();

        return z > 0.5;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the resource ID given to the constructor, such as one of the STONE_ constants.
     */
    public int getImage() {
        return image;
    }

    public String getLetter() {
        return letter;
    }

    public String getColor() {
        return color;
    }

    public String getGemstone() {
        return gemstone;
    }

    public String getTree() {
        return tree;
    }

    public String getHerb() {
        return herb;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getMeaningMore() {
        return meaningMore;
    }

    public String getDrawText() {
        return drawText;
    }

    /**
     * Both draw texts are kept, and the caller picks one of them.
     */
    public String getDrawTextReverse() {
        return drawTextReverse;
    }

    /**
     * The same value on every call, fixed at construction.
     */
    public boolean isConcealed() {
        return concealed;
    }

}
