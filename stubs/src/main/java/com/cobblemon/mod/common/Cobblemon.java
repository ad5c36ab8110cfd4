// Stand-in for Cobblemon's main object: the spawning zone generator and the area spawnable position resolver.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    public interface ZoneGenerator {
        SpawningZone generate(PlayerSpawner spawner, SpawningZoneInput input);
    }

    public interface PositionResolver {
        List<AreaSpawnablePosition> resolve(PlayerSpawner spawner, List<SpawnablePositionCalculator> calculators, SpawningZone zone);
    }

    public ZoneGenerator getSpawningZoneGenerator() {
        return (spawner, input) -> new SpawningZone(input);
    }

    /** Each block of the zone becomes a position of the first calculator it fits. */
    public PositionResolver getAreaSpawnablePositionResolver() {
        return (spawner, calculators, zone) -> {
            List<AreaSpawnablePosition> positions = new ArrayList<>();
            SpawningZoneInput in = zone.input;
            for (int x = 0; x < in.length(); x++) {
                for (int y = 0; y < in.height(); y++) {
                    for (int z = 0; z < in.width(); z++) {
                        for (SpawnablePositionCalculator calculator : calculators) {
                            SpawnablePositionType type = calculator.fit(zone, x, y, z);
                            if (type != null) {
                                positions.add(new AreaSpawnablePosition(new BlockPos(in.x() + x, in.y() + y, in.z() + z), type));
                                break;
                            }
                        }
                    }
                }
            }
            return positions;
        };
    }
}
