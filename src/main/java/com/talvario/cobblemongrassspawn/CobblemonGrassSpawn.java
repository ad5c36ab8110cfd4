/*
 * Sets up the mod at startup. It loads the shared config from the platform config folder, then
 * registers items, item groups, mob effects, networking and the grass encounter system. In a
 * client environment it also loads the client config and registers client event subscribers. It
 * then hooks command registration, builds the spawn-pool bucket cache after Cobblemon initializes,
 * and clears that cache when the server stops.
 */
package com.talvario.cobblemongrassspawn;

import com.talvario.cobblemongrassspawn.client.WildEncounterBattleClientState;
import com.talvario.cobblemongrassspawn.command.GrassSpawnCommand;
import com.talvario.cobblemongrassspawn.config.ClientConfig;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import com.talvario.cobblemongrassspawn.effect.ModMobEffects;
import com.talvario.cobblemongrassspawn.encounter.PokemonWeightSelector;
import com.talvario.cobblemongrassspawn.item.ModItemGroups;
import com.talvario.cobblemongrassspawn.item.ModItems;
import com.talvario.cobblemongrassspawn.network.ModNetworking;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonGrassSpawn {
    public static final String MOD_ID = "cobblemongrassspawn";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("Initializing {}", MOD_ID);
        LOGGER.debug("Debug mode is enabled");

        // The config loads before any of the registration calls below.
        DefaultConfig.loadConfig(Platform.getConfigFolder());

        // Register items
        ModItems.register();
        ModItemGroups.register();

        // Register mob effects
        ModMobEffects.register();

        ModNetworking.register();

        // Register grass encounter system
        GrassEncounterSystem.register();

        // Register client-side config and event subscribers
        if (Platform.getEnvironment() == Env.CLIENT) {
            ClientConfig.loadConfig(Platform.getConfigFolder());
            WildEncounterBattleClientState.registerClientEvents();
        }

        // Register commands
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> GrassSpawnCommand.register(dispatcher));

        // The cache is built only after Cobblemon reports it has initialized; the subscriber is a
        // Kotlin function and so must return Unit.INSTANCE.
        CobblemonEvents.COBBLEMON_INITIALISED.subscribe(ignored -> {
            PokemonWeightSelector.rebuildSpawnPoolBucketCache();
            return Unit.INSTANCE;
        });
        // Cached buckets are dropped whenever a server stops.
        LifecycleEvent.SERVER_STOPPED.register(server -> PokemonWeightSelector.clearSpawnPoolBucketCache());
    }
}
