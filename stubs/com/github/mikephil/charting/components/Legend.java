/** Stand-in for the pie chart library's Legend: only an enabled flag; this chart draws no legend. */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
