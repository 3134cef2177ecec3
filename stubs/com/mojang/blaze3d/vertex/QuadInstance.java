// Stands in for the host (Minecraft's renderer): the colour, light and overlay a baked quad is drawn with.
package com.mojang.blaze3d.vertex;

public class QuadInstance {
    int color = 0xFFFFFFFF;
    int lightCoords;
    int overlayCoords;

    public void setColor(int color) {
        this.color = color;
    }

    public void setLightCoords(int lightCoords) {
        this.lightCoords = lightCoords;
    }

    public void setOverlayCoords(int overlayCoords) {
        this.overlayCoords = overlayCoords;
    }
}
