// Stand-in for Architectury's RegistrySupplier: a registered entry, looked up by its id.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final Registry<T> registry;
    private final ResourceLocation id;

    RegistrySupplier(Registry<T> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The registered value; fails before the DeferredRegister has submitted it. */
    @Override
    public T get() {
        T value = registry.get(id);
        if (value == null) {
            throw new IllegalStateException(id + " is not registered yet");
        }
        return value;
    }
}
