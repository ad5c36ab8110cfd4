// Stand-in for Minecraft's BuiltInRegistries: the global registries, found by their key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

import java.util.HashMap;
import java.util.Map;

public final class BuiltInRegistries {
    /**
     * Only these three registries exist here, unlike Minecraft's full set, so lookup throws for
     * any other key.
     */
    private static final Map<ResourceLocation, Registry<?>> BY_KEY = new HashMap<>();
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>();
        BY_KEY.put(key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) BY_KEY.get(key.location());
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key.location());
        }
        return registry;
    }
}
