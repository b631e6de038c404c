/** Stand-in for the pie chart library's PieDataSet: slice entries and their colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(Color.GRAY);

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    /** The chart draws no gaps. */
    public void setSliceSpace(float sliceSpace) {
    }

    /** The chart draws no value text. */
    public void setValueTextSize(float valueTextSize) {
    }

    /** Slices take these colours in turn, starting again when they run out. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
