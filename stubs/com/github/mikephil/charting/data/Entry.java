/** Stand-in for the pie chart library's Entry: an x and y value with an optional data object. */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    /** Callers parse the number after "y: ", so the format must stay as it is. */
    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
