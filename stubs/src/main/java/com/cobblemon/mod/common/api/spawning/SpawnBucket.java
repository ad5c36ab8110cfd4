// Stand-in for Cobblemon's SpawnBucket: a rarity bucket's name and weight.
package com.cobblemon.mod.common.api.spawning;

public record SpawnBucket(String name, float weight) {
    public String getName() {
        return name;
    }
}
