/** Stand-in for the pie chart library's PieEntry: one slice value, kept as the entry's y. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }
}
