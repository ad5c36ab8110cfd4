// Stand-in for Minecraft's BlockState: the state of a block in the world (here one per block).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
