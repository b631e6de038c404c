/*
 * Builds a fixed, localized catalog of 24 runes keyed by their English names and hands out entries
 * by name, as the whole map, or at random. The constructor resolves every text through the given
 * Context once, so each Rune holds plain strings rather than resource ids, apart from its
 * drawable. Lookups and the random draw read that same map, so anything a caller does to the map
 * returned by getContent is seen by the other two methods. The random draw needs the map to be
 * non-empty.
 */
package de.melsatro.dailyrune;

import android.content.Context;

import java.util.HashMap;
import java.util.Random;

/**
 * Instances are independent: each one builds its own map and Rune objects, so two bags built from
 * contexts with different locales hold different text.
 */
public class RuneBag {
    /**
     * Maps the English rune name used as a key to its Rune; keys are case-sensitive and are not
     * the localized names that go into each Rune. The field is package-private, so code in the
     * same package can read or change it directly.
     */
    HashMap<String, Rune> content = new HashMap<>();

    /**
     * Every string is looked up with getString while the constructor runs, using the context's
     * configuration at that moment; if the app language changes later, this bag keeps the old text
     * until a new one is built. Each put uses a distinct key, so the map ends with exactly 24
     * entries, and HashMap does not keep their insertion order.
     */
    public RuneBag(Context context) {

        // Each entry passes, in the order the Rune constructor takes them: the localized name, the
        // glyph drawable, a short letter string, four strings from the color, gemstone, tree and
        // herb resources, two meaning texts and two draw texts. For example, getRune("Fehu") later
        // returns this object, holding the letter string "F".
        content.put("Fehu", new Rune(context.getString(R.string.rune_name_fehu),R.drawable.runic_letter_fehu,"F",
                context.getString(R.string.runeList_selectedRune_color_lightRed),
                context.getString(R.string.runeList_selectedRune_gemstone_mossAgate),
                context.getString(R.string.runeList_selectedRune_tree_elder),
                context.getString(R.string.runeList_selectedRune_herb_nettle),
                context.getString(R.string.rune_meaning_fehu), context.getString(R.string.rune_meaningMore_fehu),
                context.getString(R.string.drawText_fehu), context.getString(R.string.drawTextReverse_fehu)));

        // Resource values may repeat across runes, such as the birch tree here and in Nauthiz and
        // Berkana; only the map keys must be unique, since a repeated key would silently replace
        // the earlier entry.
        content.put("Uruz", new Rune(context.getString(R.string.rune_name_uruz),R.drawable.runic_letter_uruz,"U",
                context.getString(R.string.runeList_selectedRune_color_darkGreen),
                context.getString(R.string.runeList_selectedRune_gemstone_carbuncle),
                context.getString(R.string.runeList_selectedRune_tree_birch),
                context.getString(R.string.runeList_selectedRune_herb_muskegMoss),
                context.getString(R.string.rune_meaning_uruz), context.getString(R.string.rune_meaningMore_uruz),
                context.getString(R.string.drawText_uruz), context.getString(R.string.drawTextReverse_uruz)));

        // When a rune has two trees, they are joined into one string with a newline, so the field
        // stays a single String and the newline separates the two names.
        content.put("Thurisaz", new Rune(context.getString(R.string.rune_name_thurisaz),R.drawable.runic_letter_thurisaz,"TH",
                context.getString(R.string.runeList_selectedRune_color_lightRed),
                context.getString(R.string.runeList_selectedRune_gemstone_sapphire),
                context.getString(R.string.runeList_selectedRune_tree_thornbush) + "\n" + context.getString(R.string.runeList_selectedRune_tree_oak),
                context.getString(R.string.runeList_selectedRune_herb_gardenLeek),
                context.getString(R.string.rune_meaning_thurisaz), context.getString(R.string.rune_meaningMore_thurisaz),
                context.getString(R.string.drawText_thurisaz), context.getString(R.string.drawTextReverse_thurisaz)));

        content.put("Ansuz", new Rune(context.getString(R.string.rune_name_ansuz),R.drawable.runic_letter_ansuz,"A",
                context.getString(R.string.runeList_selectedRune_color_darkBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_emerald),
                context.getString(R.string.runeList_selectedRune_tree_ashTree),
                context.getString(R.string.runeList_selectedRune_herb_toadstool),
                context.getString(R.string.rune_meaning_ansuz), context.getString(R.string.rune_meaningMore_ansuz),
                context.getString(R.string.drawText_ansuz), context.getString(R.string.drawTextReverse_ansuz)));

        // The letter strings are not all one character: Thurisaz uses "TH" and Inguz "NG", so code
        // reading them should not assume a single char.
        content.put("Raido", new Rune(context.getString(R.string.rune_name_raido),R.drawable.runic_letter_raido,"R",
                context.getString(R.string.runeList_selectedRune_color_shinyRed),
                context.getString(R.string.runeList_selectedRune_gemstone_chrysopras),
                context.getString(R.string.runeList_selectedRune_tree_oak),
                context.getString(R.string.runeList_selectedRune_herb_mugwort),
                context.getString(R.string.rune_meaning_raido), context.getString(R.string.rune_meaningMore_raido),
                context.getString(R.string.drawText_raido), context.getString(R.string.drawTextReverse_raido)));

        content.put("Kenaz", new Rune(context.getString(R.string.rune_name_kenaz),R.drawable.runic_letter_kenaz,"K",
                context.getString(R.string.runeList_selectedRune_color_lightRed),
                context.getString(R.string.runeList_selectedRune_gemstone_bloodJasper),
                context.getString(R.string.runeList_selectedRune_tree_pine),
                context.getString(R.string.runeList_selectedRune_herb_cowslip),
                context.getString(R.string.rune_meaning_kenaz), context.getString(R.string.rune_meaningMore_kenaz),
                context.getString(R.string.drawText_kenaz), context.getString(R.string.drawTextReverse_kenaz)));

        // getString throws Resources.NotFoundException if an id has no value for the current
        // configuration and no default; any such failure aborts the whole constructor, so no bag
        // is created.
        content.put("Mannaz", new Rune(context.getString(R.string.rune_name_mannaz),R.drawable.runic_letter_mannaz,"M",
                context.getString(R.string.runeList_selectedRune_color_deepRed),
                context.getString(R.string.runeList_selectedRune_gemstone_garnet),
                context.getString(R.string.runeList_selectedRune_tree_holly),
                context.getString(R.string.runeList_selectedRune_herb_madder),
                context.getString(R.string.rune_meaning_mannaz), context.getString(R.string.rune_meaningMore_mannaz),
                context.getString(R.string.drawText_mannaz), context.getString(R.string.drawTextReverse_mannaz)));

        content.put("Laguz", new Rune(context.getString(R.string.rune_name_laguz),R.drawable.runic_letter_laguz,"L",
                context.getString(R.string.runeList_selectedRune_color_deepGreen),
                context.getString(R.string.runeList_selectedRune_gemstone_pearl),
                context.getString(R.string.runeList_selectedRune_tree_pasture),
                context.getString(R.string.runeList_selectedRune_herb_leek),
                context.getString(R.string.rune_meaning_laguz), context.getString(R.string.rune_meaningMore_laguz),
                context.getString(R.string.drawText_laguz), context.getString(R.string.drawTextReverse_laguz)));

        content.put("Inguz", new Rune(context.getString(R.string.rune_name_inguz),R.drawable.runic_letter_inguz,"NG",
                context.getString(R.string.runeList_selectedRune_color_yellow),
                context.getString(R.string.runeList_selectedRune_gemstone_amber),
                context.getString(R.string.runeList_selectedRune_tree_appleTree),
                context.getString(R.string.runeList_selectedRune_herb_prunella),
                context.getString(R.string.rune_meaning_inguz), context.getString(R.string.rune_meaningMore_inguz),
                context.getString(R.string.drawText_inguz), context.getString(R.string.drawTextReverse_inguz)));

        content.put("Dagaz", new Rune(context.getString(R.string.rune_name_dagaz),R.drawable.runic_letter_dagaz,"D",
                context.getString(R.string.runeList_selectedRune_color_lightBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_diamond),
                context.getString(R.string.runeList_selectedRune_tree_spruce),
                context.getString(R.string.runeList_selectedRune_herb_clary),
                context.getString(R.string.rune_meaning_dagaz), context.getString(R.string.rune_meaningMore_dagaz),
                context.getString(R.string.drawText_dagaz), context.getString(R.string.drawTextReverse_dagaz)));

        // Othala and Sowilo both use the ruby gemstone resource; like the other shared values,
        // this is only a repeated string lookup and does not link the two Rune objects.
        content.put("Othala", new Rune(context.getString(R.string.rune_name_othala),R.drawable.runic_letter_othala,"O",
                context.getString(R.string.runeList_selectedRune_color_deepYellow),
                context.getString(R.string.runeList_selectedRune_gemstone_ruby),
                context.getString(R.string.runeList_selectedRune_tree_hawthorn),
                context.getString(R.string.runeList_selectedRune_herb_clover),
                context.getString(R.string.rune_meaning_othala), context.getString(R.string.rune_meaningMore_othala),
                context.getString(R.string.drawText_othala), context.getString(R.string.drawTextReverse_othala)));

        content.put("Gebo", new Rune(context.getString(R.string.rune_name_gebo),R.drawable.runic_letter_gebo,"G",
                context.getString(R.string.runeList_selectedRune_color_deepBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_opal),
                context.getString(R.string.runeList_selectedRune_tree_elm),
                context.getString(R.string.runeList_selectedRune_herb_wildPansy),
                context.getString(R.string.rune_meaning_gebo), context.getString(R.string.rune_meaningMore_gebo),
                context.getString(R.string.drawText_gebo), context.getString(R.string.drawTextReverse_gebo)));

        content.put("Wunjo", new Rune(context.getString(R.string.rune_name_wunjo),R.drawable.runic_letter_wunjo,"W",
                context.getString(R.string.runeList_selectedRune_color_yellow),
                context.getString(R.string.runeList_selectedRune_gemstone_diamond),
                context.getString(R.string.runeList_selectedRune_tree_ashTree),
                context.getString(R.string.runeList_selectedRune_herb_flax),
                context.getString(R.string.rune_meaning_wunjo), context.getString(R.string.rune_meaningMore_wunjo),
                context.getString(R.string.drawText_wunjo), context.getString(R.string.drawTextReverse_wunjo)));

        // Same two-value pattern as Thurisaz: ash tree and yew are joined with a newline in the
        // tree position.
        content.put("Hagalaz", new Rune(context.getString(R.string.rune_name_hagalaz),R.drawable.runic_letter_hagalaz,"H",
                context.getString(R.string.runeList_selectedRune_color_lightBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_onyx),
                context.getString(R.string.runeList_selectedRune_tree_ashTree) + "\n" + context.getString(R.string.runeList_selectedRune_tree_yew),
                context.getString(R.string.runeList_selectedRune_herb_lilyOfTheValley),
                context.getString(R.string.rune_meaning_hagalaz), context.getString(R.string.rune_meaningMore_hagalaz),
                context.getString(R.string.drawText_hagalaz), context.getString(R.string.drawTextReverse_hagalaz)));

        content.put("Nauthiz", new Rune(context.getString(R.string.rune_name_nauthiz),R.drawable.runic_letter_nauthiz,"N",
                context.getString(R.string.runeList_selectedRune_color_black),
                context.getString(R.string.runeList_selectedRune_gemstone_lapisLazuli),
                context.getString(R.string.runeList_selectedRune_tree_birch),
                context.getString(R.string.runeList_selectedRune_herb_bistort),
                context.getString(R.string.rune_meaning_nauthiz), context.getString(R.string.rune_meaningMore_nauthiz),
                context.getString(R.string.drawText_nauthiz), context.getString(R.string.drawTextReverse_nauthiz)));

        content.put("Isa", new Rune(context.getString(R.string.rune_name_isa),R.drawable.runic_letter_isa,"I",
                context.getString(R.string.runeList_selectedRune_color_black),
                context.getString(R.string.runeList_selectedRune_gemstone_catsEye),
                context.getString(R.string.runeList_selectedRune_tree_alder),
                context.getString(R.string.runeList_selectedRune_herb_henbane),
                context.getString(R.string.rune_meaning_isa), context.getString(R.string.rune_meaningMore_isa),
                context.getString(R.string.drawText_isa), context.getString(R.string.drawTextReverse_isa)));

        content.put("Jera", new Rune(context.getString(R.string.rune_name_jera),R.drawable.runic_letter_jera,"J",
                context.getString(R.string.runeList_selectedRune_color_lightBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_carnelian),
                context.getString(R.string.runeList_selectedRune_tree_oak),
                context.getString(R.string.runeList_selectedRune_herb_rosemary),
                context.getString(R.string.rune_meaning_jera), context.getString(R.string.rune_meaningMore_jera),
                context.getString(R.string.drawText_jera), context.getString(R.string.drawTextReverse_jera)));

        // The key "Eihwaz" and the letter string "Y" are spelled differently; lookups in this
        // class always use the key, never the letter string.
        content.put("Eihwaz", new Rune(context.getString(R.string.rune_name_eihwaz),R.drawable.runic_letter_eihwaz,"Y",
                context.getString(R.string.runeList_selectedRune_color_darkBlue),
                context.getString(R.string.runeList_selectedRune_gemstone_topaz),
                context.getString(R.string.runeList_selectedRune_tree_yew),
                context.getString(R.string.runeList_selectedRune_herb_mandrake),
                context.getString(R.string.rune_meaning_eihwaz), context.getString(R.string.rune_meaningMore_eihwaz),
                context.getString(R.string.drawText_eihwaz), context.getString(R.string.drawTextReverse_eihwaz)));

        content.put("Pertho", new Rune(context.getString(R.string.rune_name_pertho),R.drawable.runic_letter_pertho,"P",
                context.getString(R.string.runeList_selectedRune_color_black),
                context.getString(R.string.runeList_selectedRune_gemstone_aquamarine),
                context.getString(R.string.runeList_selectedRune_tree_beech),
                context.getString(R.string.runeList_selectedRune_herb_monkshood),
                context.getString(R.string.rune_meaning_pertho), context.getString(R.string.rune_meaningMore_pertho),
                context.getString(R.string.drawText_pertho), context.getString(R.string.drawTextReverse_pertho)));

        // Algiz carries the letter string "Z", which is not the first letter of its key; the
        // letter string is stored as given and this class never looks anything up by it.
        content.put("Algiz", new Rune(context.getString(R.string.rune_name_algiz),R.drawable.runic_letter_algiz,"Z",
                context.getString(R.string.runeList_selectedRune_color_gold),
                context.getString(R.string.runeList_selectedRune_gemstone_amethyst),
                context.getString(R.string.runeList_selectedRune_tree_yew),
                context.getString(R.string.runeList_selectedRune_herb_angelica),
                context.getString(R.string.rune_meaning_algiz), context.getString(R.string.rune_meaningMore_algiz),
                context.getString(R.string.drawText_algiz), context.getString(R.string.drawTextReverse_algiz)));

        // Here the two-value join is in the color position rather than the tree position, giving
        // white and silver on separate lines.
        content.put("Sowilo", new Rune(context.getString(R.string.rune_name_sowilo),R.drawable.runic_letter_sowilo,"S",
                context.getString(R.string.runeList_selectedRune_color_white) + "\n" + context.getString(R.string.runeList_selectedRune_color_silver),
                context.getString(R.string.runeList_selectedRune_gemstone_ruby),
                context.getString(R.string.runeList_selectedRune_tree_juniper),
                context.getString(R.string.runeList_selectedRune_herb_mistletoe),
                context.getString(R.string.rune_meaning_sowilo), context.getString(R.string.rune_meaningMore_sowilo),
                context.getString(R.string.drawText_sowilo), context.getString(R.string.drawTextReverse_sowilo)));

        content.put("Tiwaz", new Rune(context.getString(R.string.rune_name_tiwaz),R.drawable.runic_letter_tiwaz,"T",
                context.getString(R.string.runeList_selectedRune_color_red),
                context.getString(R.string.runeList_selectedRune_gemstone_coral),
                context.getString(R.string.runeList_selectedRune_tree_oak),
                context.getString(R.string.runeList_selectedRune_herb_sage),
                context.getString(R.string.rune_meaning_tiwaz), context.getString(R.string.rune_meaningMore_tiwaz),
                context.getString(R.string.drawText_tiwaz), context.getString(R.string.drawTextReverse_tiwaz)));

        // The drawable resource is named runic_letter_berkanan while the key and string resources
        // use berkana; getRune expects the key "Berkana".
        content.put("Berkana", new Rune(context.getString(R.string.rune_name_berkana),R.drawable.runic_letter_berkanan,"B",
                context.getString(R.string.runeList_selectedRune_color_darkGreen),
                context.getString(R.string.runeList_selectedRune_gemstone_moonstone),
                context.getString(R.string.runeList_selectedRune_tree_birch),
                context.getString(R.string.runeList_selectedRune_herb_meadowLadysMantle),
                context.getString(R.string.rune_meaning_berkana), context.getString(R.string.rune_meaningMore_berkana),
                context.getString(R.string.drawText_berkana), context.getString(R.string.drawTextReverse_berkana)));

        // Last of the 24 entries; a rune added later needs its own unique key, and getRandomRune
        // includes it without further changes because it reads the key set on every call.
        content.put("Ehwaz", new Rune(context.getString(R.string.rune_name_ehwaz),R.drawable.runic_letter_ehwaz,"E",
                context.getString(R.string.runeList_selectedRune_color_white),
                context.getString(R.string.runeList_selectedRune_gemstone_iceSpar),
                context.getString(R.string.runeList_selectedRune_tree_oak) + "\n" + context.getString(R.string.runeList_selectedRune_tree_ashTree),
                context.getString(R.string.runeList_selectedRune_herb_ragwort),
                context.getString(R.string.rune_meaning_ehwaz), context.getString(R.string.rune_meaningMore_ehwaz),
                context.getString(R.string.drawText_ehwaz), context.getString(R.string.drawTextReverse_ehwaz)));
    }

    /**
     * Returns the live map, not a copy, so a caller that adds, removes or replaces entries changes
     * what getRune and getRandomRune see; emptying it would make getRandomRune throw.
     */
    public HashMap<String, Rune> getContent() {
        return content;
    }

    /**
     * Looks up by the English key; an unknown or differently cased name such as "fehu" returns
     * null, and so does a null argument, which HashMap accepts as a key.
     */
    public Rune getRune(String t) {
        return content.get(t);
    }

    /**
     * Each key is equally likely, so with the 24 entries every rune has a 1 in 24 chance per call,
     * whatever the HashMap's iteration order.
     */
    public Rune getRandomRune() {
        // This is a snapshot of the keys, and the index below is drawn within it.
        Object[] keys = content.keySet().toArray();
        // A new Random is created on each call with its default seed, so draws cannot be
        // reproduced and no state is kept between calls.
        Random rand = new Random();
        // nextInt(n) returns 0 to n - 1, so with 24 keys the index runs from 0 to 23 and is always
        // valid for the array; with an empty map, nextInt(0) throws IllegalArgumentException.
        int index = rand.nextInt(keys.length);
        // Fetching the value again by the chosen key returns its Rune, and the result is non-null
        // as long as nothing changes the map between the snapshot and this call.
        return content.get(keys[index]);

    }


}
