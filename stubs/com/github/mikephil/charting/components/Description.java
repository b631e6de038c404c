/** Stand-in for the pie chart library's Description: a text this chart does not draw. */
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
