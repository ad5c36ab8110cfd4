// Stand-in for Cobblemon's AreaSpawnablePosition: a block of a zone and its kind.
package com.cobblemon.mod.common.api.spawning.position;

import net.minecraft.core.BlockPos;

public record AreaSpawnablePosition(BlockPos position, SpawnablePositionType type) {
}
