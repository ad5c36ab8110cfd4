// Stand-in for Cobblemon's SpawnCause: which spawner spawns, for which entity.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;

import net.minecraft.world.entity.Entity;

public record SpawnCause(PlayerSpawner spawner, Entity entity) {
}
