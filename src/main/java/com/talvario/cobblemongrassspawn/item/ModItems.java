/*
 * Registers the mod's repel and lure items with Architectury's deferred register and exposes them
 * as suppliers. register() first sets the six fixed repel and lure fields. It then registers one
 * Lure for each LureType that has a Pokémon type, keeping those suppliers in TYPE_LURES, and
 * finally submits the register. The public fields stay null until register() has run.
 * ModItemGroups reads both the fields and getTypeLures() to fill its creative tab.
 */
package com.talvario.cobblemongrassspawn.item;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.item.custom.Lure;
import com.talvario.cobblemongrassspawn.item.custom.LureType;
import com.talvario.cobblemongrassspawn.item.custom.Repel;
import com.talvario.cobblemongrassspawn.item.custom.RepelType;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Collection;
import java.util.EnumMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("cobblemongrassspawn", Registries.ITEM);

    public static RegistrySupplier<Item> NORMAL_REPEL;
    public static RegistrySupplier<Item> SUPER_REPEL;
    public static RegistrySupplier<Item> MAX_REPEL;
    public static RegistrySupplier<Item> NORMAL_LURE;
    public static RegistrySupplier<Item> SUPER_LURE;
    public static RegistrySupplier<Item> MAX_LURE;

    /**
     * An EnumMap iterates in the enum's declaration order, which fixes the order in which the type
     * lures are listed.
     */
    private static final EnumMap<LureType, RegistrySupplier<Item>> TYPE_LURES = new EnumMap<>(LureType.class);

    public static void register() {
        CobblemonGrassSpawn.LOGGER.debug("Registering items for cobblemongrassspawn");
        NORMAL_REPEL = ITEMS.register("normal_repel", () -> new Repel(new Item.Properties(), RepelType.NORMAL));
        SUPER_REPEL = ITEMS.register("super_repel", () -> new Repel(new Item.Properties(), RepelType.SUPER));
        MAX_REPEL = ITEMS.register("max_repel", () -> new Repel(new Item.Properties(), RepelType.MAX));
        NORMAL_LURE = ITEMS.register("normal_lure", () -> new Lure(new Item.Properties(), LureType.NORMAL));
        SUPER_LURE = ITEMS.register("super_lure", () -> new Lure(new Item.Properties(), LureType.SUPER));
        MAX_LURE = ITEMS.register("max_lure", () -> new Lure(new Item.Properties(), LureType.MAX));

        // NORMAL, SUPER and MAX have no Pokémon type and are skipped here because they are
        // registered above. Each remaining constant is registered under its own name; for example,
        // TYPE_FIRE becomes "fire_type_lure".
        for (LureType typeLure : LureType.values()) {
            if (typeLure.hasPokemonType()) {
                TYPE_LURES.put(typeLure, ITEMS.register(typeLure.getName(), () -> new Lure(new Item.Properties(), typeLure)));
            }
        }

        // Submits every entry queued above to the item registry.
        ITEMS.register();
    }

    /**
     * Returns the map's live value view, which stays empty until register() has run.
     */
    public static Collection<RegistrySupplier<Item>> getTypeLures() {
        return TYPE_LURES.values();
    }
}
