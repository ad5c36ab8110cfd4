/*
 * Builds a single creative-mode tab holding this mod's repel and lure items and registers it
 * through an Architectury deferred register. register() stores the returned supplier in
 * GRASS_ENCOUNTER_ITEMS_GROUP and then submits the register. The tab's icon and contents call
 * get() on the ModItems suppliers only when the tab is built or shown, so ModItems.register() must
 * already have filled those fields by then.
 */
package com.talvario.cobblemongrassspawn.item;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModItemGroups {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create("cobblemongrassspawn", Registries.CREATIVE_MODE_TAB);
    public static RegistrySupplier<CreativeModeTab> GRASS_ENCOUNTER_ITEMS_GROUP;

    public static void register() {
        CobblemonGrassSpawn.LOGGER.debug("Registering item groups for cobblemongrassspawn");
        // The builder lambda runs only when the registry creates the tab, so none of the item
        // lookups inside it happen at this point.
        GRASS_ENCOUNTER_ITEMS_GROUP = CREATIVE_TABS.register("cobblemongrassspawn_items", () -> CreativeModeTab.builder(null, -1)
                .icon(() -> new ItemStack(ModItems.NORMAL_REPEL.get()))
                .title(Component.translatable("itemgroup.cobblemongrassspawn.items"))
                .displayItems((enabledFeatures, entries) -> {
                    entries.accept(ModItems.NORMAL_REPEL.get());
                    entries.accept(ModItems.SUPER_REPEL.get());
                    entries.accept(ModItems.MAX_REPEL.get());
                    entries.accept(ModItems.NORMAL_LURE.get());
                    entries.accept(ModItems.SUPER_LURE.get());
                    entries.accept(ModItems.MAX_LURE.get());
                    // Type lures come after the six fixed items, in LureType declaration order,
                    // because the backing EnumMap iterates its keys by ordinal.
                    ModItems.getTypeLures().forEach(item -> entries.accept(item.get()));
                })
                .build()
        );
        // Submits the queued tab entry; without this call the tab is never added to the game.
        CREATIVE_TABS.register();
    }
}
