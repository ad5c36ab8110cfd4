// Stand-in for Cobblemon's SpawnDetail: a bucket, a weight and the kind of position it needs.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;

public abstract class SpawnDetail {
    private final SpawnBucket bucket;
    private final float weight;
    private final SpawnablePositionType type;

    protected SpawnDetail(SpawnBucket bucket, float weight, SpawnablePositionType type) {
        this.bucket = bucket;
        this.weight = weight;
        this.type = type;
    }

    public boolean isValid() {
        return bucket != null && type != null && weight > 0;
    }

    public SpawnBucket getBucket() {
        return bucket;
    }

    public float getWeight() {
        return weight;
    }

    public SpawnablePositionType getType() {
        return type;
    }
}
