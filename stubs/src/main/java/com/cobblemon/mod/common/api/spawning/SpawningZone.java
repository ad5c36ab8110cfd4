// Stand-in for Cobblemon's SpawningZone: the block states of a box, read from the level when it is generated.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class SpawningZone {
    public final SpawningZoneInput input;
    private final BlockState[] blocks;

    public SpawningZone(SpawningZoneInput in) {
        input = in;
        blocks = new BlockState[in.length() * in.height() * in.width()];
        int i = 0;
        for (int x = 0; x < in.length(); x++) {
            for (int y = 0; y < in.height(); y++) {
                for (int z = 0; z < in.width(); z++) {
                    blocks[i++] = in.level().getBlockState(new BlockPos(in.x() + x, in.y() + y, in.z() + z));
                }
            }
        }
    }

    /** The state at box-relative coordinates, or null outside the box. */
    public BlockState getState(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= input.length() || y >= input.height() || z >= input.width()) {
            return null;
        }
        return blocks[(x * input.height() + y) * input.width() + z];
    }
}
