// Stand-in for Minecraft's Blocks: the few blocks the mod and the host use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", false);
    public static final Block STONE = new Block("minecraft:stone", true);
    public static final Block DIRT = new Block("minecraft:dirt", true);
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block", true);
    public static final Block SHORT_GRASS = new Block("minecraft:short_grass", false);
    public static final Block TALL_GRASS = new Block("minecraft:tall_grass", false);
    public static final Block WATER = new Block("minecraft:water", false);

    private Blocks() {
    }
}
