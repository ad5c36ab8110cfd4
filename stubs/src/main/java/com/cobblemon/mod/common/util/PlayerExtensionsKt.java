// Stand-in for Cobblemon's player extensions: each player's party store and spawner.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class PlayerExtensionsKt {
    /**
     * Parties live only in this in-memory map for the life of the JVM, whereas Cobblemon loads
     * them from its persistent storage.
     */
    private static final Map<UUID, PlayerPartyStore> PARTIES = new HashMap<>();
    private static final Map<UUID, PlayerSpawner> SPAWNERS = new HashMap<>();

    public static PlayerPartyStore party(ServerPlayer player) {
        return PARTIES.computeIfAbsent(player.getUUID(), id -> new PlayerPartyStore());
    }

    public static PlayerSpawner getSpawner(ServerPlayer player) {
        return SPAWNERS.computeIfAbsent(player.getUUID(), id -> new PlayerSpawner());
    }
}
