package com.ibm.appsure.app.shared.gui;

import java.awt.image.RGBImageFilter;

/**
 * Put brightness of an image down (negative value) or up (plus value)
 */
public class BrightnessImageFilter extends RGBImageFilter {
    int brightness = 0;
public int filterRGB(int x, int y, int rgb) {
    // Extract the red, green, and blue components
    int r = (rgb >> 16) & 0xFF;
    int g = (rgb >> 8) & 0xFF;
    int b = (rgb >> 0) & 0xFF;
    // Calculate brightness
    r = r + (brightness * r / 100);
    g = g + (brightness * g / 100);
    b = b + (brightness * b / 100);
    // Return the filtered RGB values, without touching the alpha bits
    return (rgb & 0xFF000000) |
    (Math.min(Math.max(0, r), 255) << 16) |
               (Math.min(Math.max(0, g), 255) << 8) |
               (Math.min(Math.max(0, b), 255) << 0);
}
    public BrightnessImageFilter(int brightness) {
        this.brightness = brightness;
        // The result depends only on colour, not on x or y, so an index colour model can be
        // filtered through its palette.
        canFilterIndexColorModel = true;
    }
}
