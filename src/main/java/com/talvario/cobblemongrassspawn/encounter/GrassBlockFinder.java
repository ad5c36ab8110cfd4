/*
 * Checks only the block at the player's own position, not its neighbours, and returns that
 * position when it holds short or tall grass.
 */
package com.talvario.cobblemongrassspawn.encounter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class GrassBlockFinder {

    private GrassBlockFinder() {
    }

    /**
     * The position of the grass plant (short or tall grass) the player stands in, or null.
     */
    public static BlockPos findGrassNearPlayer(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        BlockState state = player.serverLevel().getBlockState(pos);
        // Both halves of tall grass are TALL_GRASS states, so standing in either half matches.
        return state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) ? pos : null;
    }
}
