/*
 * Resolves the mod's lure mob effects into registry holders and queries a server player for them:
 * the first active lure effect instance, the first lure type whose effect the player carries, or
 * removal of every lure effect at once. All lookups go through ModMobEffects, so its register
 * method must have filled the suppliers first.
 */
package com.talvario.cobblemongrassspawn.effect;

import com.talvario.cobblemongrassspawn.item.custom.LureType;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public final class LureEffectHelper {

    private LureEffectHelper() {
    }

    /**
     * Looks the holder up by the supplier's id in the deferred register's registrar, so the holder
     * matches the one the player's effect map is keyed by.
     */
    public static Holder<MobEffect> getReference(RegistrySupplier<MobEffect> input) {
        return ModMobEffects.MOB_EFFECTS.getRegistrar().getHolder(input.getId());
    }

    public static Holder<MobEffect> getEffectReference(LureType lureType) {
        return getReference(ModMobEffects.getLureEffect(lureType));
    }

    /**
     * Checks the generic lure first, then the typed lures in enum order, and returns the first
     * effect found; null when the player has none.
     */
    public static MobEffectInstance getActiveEffect(ServerPlayer player) {
        for (RegistrySupplier<MobEffect> effect : ModMobEffects.getAllLureEffects()) {
            MobEffectInstance activeEffect = player.getEffect(getReference(effect));
            if (activeEffect != null) {
                return activeEffect;
            }
        }
        return null;
    }

    /**
     * Lure types without a Pokemon type all map to the single generic effect, so while it is
     * active the first such type in declaration order is the one returned.
     */
    public static LureType getActiveLureType(ServerPlayer player) {
        for (LureType lureType : LureType.values()) {
            if (player.hasEffect(getEffectReference(lureType))) {
                return lureType;
            }
        }
        return null;
    }

    public static void removeAll(ServerPlayer player) {
        for (RegistrySupplier<MobEffect> effect : ModMobEffects.getAllLureEffects()) {
            player.removeEffect(getReference(effect));
        }
    }
}
