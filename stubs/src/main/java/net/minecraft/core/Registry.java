// Stand-in for Minecraft's Registry: ids to values, one Holder instance per id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class Registry<T> {
    private final Map<ResourceLocation, Holder<T>> holders = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * Never freezes, so late registration succeeds here; Minecraft's built-in registries throw
     * once frozen after startup.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.holders.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        registry.holders.put(id, Holder.direct(value));
        registry.keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        Holder<T> holder = holders.get(id);
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public Optional<Holder<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(holders.get(id));
    }
}
