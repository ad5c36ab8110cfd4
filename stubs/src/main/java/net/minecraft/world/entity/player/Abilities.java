// Stand-in for Minecraft's Abilities: here only creative building.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
