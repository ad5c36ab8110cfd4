// Stand-in for Cobblemon's PlayerSpawner and its selector: spawn probabilities of a bucket from the world pool.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayerSpawner {
    private final Selector selector = new Selector();

    public Selector getSelector() {
        return selector;
    }

    public static final class Selector {
        /** Each valid detail of the bucket with a position of its kind: its weight over those details' total. */
        public Map<SpawnDetail, Float> getProbabilities(PlayerSpawner spawner, SpawnBucket bucket, List<AreaSpawnablePosition> positions) {
            Map<SpawnDetail, Float> chances = new LinkedHashMap<>();
            float total = 0;
            for (SpawnDetail detail : CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().getDetails()) {
                if (detail.isValid() && detail.getBucket().getName().equals(bucket.getName())
                        && positions.stream().anyMatch(p -> p.type() == detail.getType())) {
                    chances.put(detail, detail.getWeight());
                    total += detail.getWeight();
                }
            }
            float sum = total;
            chances.replaceAll((detail, weight) -> weight / sum);
            return chances;
        }
    }
}
