// Stand-in for the kinds of Cobblemon's spawnable positions; each kind is also the calculator finding it in a zone.
package com.cobblemon.mod.common.api.spawning.position;

import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public enum SpawnablePositionType implements SpawnablePositionCalculator {
    /** A non-solid, non-water block above a solid one. */
    LAND,
    /** A water block. */
    WATER;

    @Override
    public SpawnablePositionType fit(SpawningZone zone, int x, int y, int z) {
        BlockState state = zone.getState(x, y, z);
        BlockState below = zone.getState(x, y - 1, z);
        boolean fits = this == WATER ? state.is(Blocks.WATER)
                : !state.isSolid() && !state.is(Blocks.WATER) && below != null && below.isSolid();
        return fits ? this : null;
    }
}
