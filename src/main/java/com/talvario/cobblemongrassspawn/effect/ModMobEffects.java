/*
 * Registers the repel effect, the generic lure and one lure effect per LureType that has a Pokemon
 * type through an Architectury deferred register, then maps lure types to their effect suppliers.
 * register must run once before any lookup, since REPEL and LURE stay null and TYPE_LURES empty
 * until then.
 */
package com.talvario.cobblemongrassspawn.effect;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.item.custom.LureType;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;

public class ModMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create("cobblemongrassspawn", Registries.MOB_EFFECT);

    public static RegistrySupplier<MobEffect> REPEL;
    public static RegistrySupplier<MobEffect> LURE;

    /**
     * EnumMap iterates in enum declaration order, so typed lure effects are always listed in that
     * order.
     */
    private static final EnumMap<LureType, RegistrySupplier<MobEffect>> TYPE_LURES = new EnumMap<>(LureType.class);

    public static void register() {
        CobblemonGrassSpawn.LOGGER.debug("Registering mob effects for cobblemongrassspawn");

        REPEL = MOB_EFFECTS.register("repel", RepelMobEffect::new);
        LURE = MOB_EFFECTS.register("lure", LureMobEffect::new);

        // Each typed lure uses the type's name as registry id and
        // "effect.cobblemongrassspawn.<name>" as translation key.
        for (LureType lureType : LureType.values()) {
            if (lureType.hasPokemonType()) {
                TYPE_LURES.put(lureType, MOB_EFFECTS.register(lureType.getName(),
                        () -> new LureMobEffect("effect.cobblemongrassspawn." + lureType.getName())));
            }
        }

        // Called after every entry is queued so all of them are submitted together.
        MOB_EFFECTS.register();
    }

    /**
     * Every lure type lacking a Pokemon type shares the generic LURE supplier.
     */
    public static RegistrySupplier<MobEffect> getLureEffect(LureType lureType) {
        if (lureType.hasPokemonType()) {
            return TYPE_LURES.get(lureType);
        }
        return LURE;
    }

    /**
     * Builds a new list on each call with the generic lure first, so callers may modify it freely.
     */
    public static Collection<RegistrySupplier<MobEffect>> getAllLureEffects() {
        List<RegistrySupplier<MobEffect>> effects = new ArrayList<>();
        effects.add(LURE);
        effects.addAll(TYPE_LURES.values());
        return effects;
    }

    /**
     * Returns the map's live values view rather than a copy.
     */
    public static Collection<RegistrySupplier<MobEffect>> getTypeLureEffects() {
        return TYPE_LURES.values();
    }
}
