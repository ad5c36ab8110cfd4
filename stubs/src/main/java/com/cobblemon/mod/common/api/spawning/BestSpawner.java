// Stand-in for Cobblemon's BestSpawner: its config with the spawn buckets.
package com.cobblemon.mod.common.api.spawning;

import java.util.ArrayList;
import java.util.List;

public final class BestSpawner {
    public static final BestSpawner INSTANCE = new BestSpawner();
    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final List<SpawnBucket> buckets = new ArrayList<>(List.of(new SpawnBucket("common", 94.4f),
                new SpawnBucket("uncommon", 5f), new SpawnBucket("rare", 0.5f), new SpawnBucket("ultra-rare", 0.1f)));

        public List<SpawnBucket> getBuckets() {
            return buckets;
        }
    }
}
