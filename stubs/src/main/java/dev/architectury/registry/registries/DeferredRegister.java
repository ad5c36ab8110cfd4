// Stand-in for Architectury's DeferredRegister: queues a mod's entries, then submits them to the global registry.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class DeferredRegister<T> {
    private final String modId;
    private final Registry<T> registry;
    private final Map<ResourceLocation, Supplier<? extends T>> queued = new LinkedHashMap<>();

    private DeferredRegister(String modId, Registry<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, BuiltInRegistries.lookup(key));
    }

    public RegistrySupplier<T> register(String id, Supplier<? extends T> supplier) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(modId, id);
        queued.put(location, supplier);
        return new RegistrySupplier<>(registry, location);
    }

    /** Creates and registers every queued entry, in order. */
    public void register() {
        // Entries are created as soon as register() is called, whereas Architectury defers them to
        // the platform's registration phase.
        queued.forEach((id, supplier) -> Registry.register(registry, id, supplier.get()));
        queued.clear();
    }

    public Registrar<T> getRegistrar() {
        return new Registrar<>(registry);
    }
}
