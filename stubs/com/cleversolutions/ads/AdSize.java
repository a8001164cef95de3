// Stand-in for the CAS ads SDK banner size.
package com.cleversolutions.ads;

public class AdSize {
    private final int width;
    private final int height;
    private final boolean adaptive;

    public AdSize(int width, int height, boolean adaptive) {
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return adaptive;
    }
}
