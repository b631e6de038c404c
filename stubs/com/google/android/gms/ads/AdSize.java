/** Stand-in for the Mobile Ads SDK's AdSize: a banner height in dp. */
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
