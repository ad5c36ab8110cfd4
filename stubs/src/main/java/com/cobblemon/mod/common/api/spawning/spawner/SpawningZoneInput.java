// Stand-in for Cobblemon's SpawningZoneInput: the box to read (lowest corner, then length x, height y, width z).
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnCause;

import net.minecraft.server.level.ServerLevel;

public record SpawningZoneInput(SpawnCause cause, ServerLevel level, int x, int y, int z, int length, int height, int width) {
}
