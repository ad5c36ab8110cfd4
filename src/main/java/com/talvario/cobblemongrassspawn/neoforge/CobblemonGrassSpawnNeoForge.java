/*
 * NeoForge entry point for the mod id cobblemongrassspawn; its constructor only hands start-up to
 * the shared CobblemonGrassSpawn.init.
 */
package com.talvario.cobblemongrassspawn.neoforge;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("cobblemongrassspawn")
public final class CobblemonGrassSpawnNeoForge {

    public CobblemonGrassSpawnNeoForge(IEventBus modEventBus) {
        CobblemonGrassSpawn.init();
    }
}
