// Stand-in for Architectury's Registrar: a view of one global registry.
package dev.architectury.registry.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class Registrar<T> {
    private final Registry<T> registry;

    Registrar(Registry<T> registry) {
        this.registry = registry;
    }

    /** The registry's holder for the id (the same instance every time), or null if unregistered. */
    public Holder<T> getHolder(ResourceLocation id) {
        return registry.getHolder(id).orElse(null);
    }
}
