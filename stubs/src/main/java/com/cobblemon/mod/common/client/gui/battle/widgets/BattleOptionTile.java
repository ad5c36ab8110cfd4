// Stand-in for Cobblemon's battle menu tile: a box on screen, its texture and its click action.
package com.cobblemon.mod.common.client.gui.battle.widgets;

import net.minecraft.resources.ResourceLocation;

public record BattleOptionTile(int x, int y, int width, int height, ResourceLocation resource, Runnable onClick) {
    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public ResourceLocation getResource() {
        return resource;
    }

    public double getCenterX() {
        return x + width / 2.0;
    }

    public double getCenterY() {
        return y + height / 2.0;
    }
}
