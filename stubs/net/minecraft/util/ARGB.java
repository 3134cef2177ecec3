// Stands in for the host (Minecraft): packs and unpacks colours as 0xAARRGGBB.
package net.minecraft.util;

public class ARGB {
    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    /** The given alpha replaces the colour's own. */
    public static int color(int alpha, int color) {
        return alpha << 24 | color & 0xFFFFFF;
    }
}
