// Stand-in for Cobblemon's SpawnablePositionCalculator: tells which kind of position a block of a zone is.
package com.cobblemon.mod.common.api.spawning.position.calculators;

import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;

import java.util.List;

public interface SpawnablePositionCalculator {
    Companion Companion = new Companion();

    /** The kind of position at box-relative x, y, z, or null when the block does not fit. */
    SpawnablePositionType fit(SpawningZone zone, int x, int y, int z);

    final class Companion {
        public List<SpawnablePositionCalculator> getPrioritizedAreaCalculators() {
            return List.of(SpawnablePositionType.values());
        }
    }
}
