/*
 * Records which battle ids the client knows to be wild encounter battles and ties that set to the
 * battle music. Marking starts music when the client config allows it, and unmarking stops music
 * for that battle. The post-tick handler registered here calls WildBattleSoundManager.tick on
 * every client tick.
 */
package com.talvario.cobblemongrassspawn.client;

import com.talvario.cobblemongrassspawn.config.ClientConfig;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks wild encounter battles on the client side and drives their custom battle music.
 */
public final class WildEncounterBattleClientState {
    private static final Set<UUID> WILD_ENCOUNTER_BATTLES = new HashSet<>();

    private WildEncounterBattleClientState() {
    }

    public static void markWildEncounterBattle(UUID battleId) {
        WILD_ENCOUNTER_BATTLES.add(battleId);
        if (ClientConfig.shouldPlayCustomBattleMusic()) {
            WildBattleSoundManager.start(battleId);
        }
    }

    public static boolean isWildEncounterBattle(UUID battleId) {
        return WILD_ENCOUNTER_BATTLES.contains(battleId);
    }

    public static void unmarkWildEncounterBattle(UUID battleId) {
        WILD_ENCOUNTER_BATTLES.remove(battleId);
        // WildBattleSoundManager.stop ignores any id other than the one its music was started for.
        WildBattleSoundManager.stop(battleId);
    }

    public static void clientTick() {
        WildBattleSoundManager.tick();
    }

    public static void registerClientEvents() {
        ClientTickEvent.CLIENT_POST.register(client -> clientTick());
    }
}
