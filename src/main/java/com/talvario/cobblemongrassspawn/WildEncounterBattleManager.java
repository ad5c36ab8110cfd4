/*
 * Holds at most one wild-encounter instance per player UUID in a static map. register overwrites
 * whatever the player had, unregister drops an entry only if it is that same instance, and
 * cleanupPlayer drops any entry and discards its wild entity.
 */
package com.talvario.cobblemongrassspawn;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the active wild encounter battle of each player.
 */
public final class WildEncounterBattleManager {
    private static final Map<UUID, WildEncounterBattleInstance> ACTIVE = new HashMap<>();

    private WildEncounterBattleManager() {
    }

    public static void register(WildEncounterBattleInstance instance) {
        // A second register for the same player replaces the old instance without discarding the
        // old wild entity.
        ACTIVE.put(instance.getPlayerId(), instance);
    }

    public static void unregister(WildEncounterBattleInstance instance) {
        // The two-argument remove only drops the entry while it still maps to this instance, so an
        // older instance cannot unregister a newer one.
        ACTIVE.remove(instance.getPlayerId(), instance);
    }

    /**
     * Drops the player's instance and removes its wild Pokémon.
     */
    public static void cleanupPlayer(UUID playerId) {
        WildEncounterBattleInstance instance = ACTIVE.remove(playerId);
        if (instance != null) {
            instance.discardWildEntity();
        }
    }
}
