// Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightInPixels(android.content.Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }
}
