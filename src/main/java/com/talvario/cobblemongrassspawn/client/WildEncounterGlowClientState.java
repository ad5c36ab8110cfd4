/*
 * Keeps the client's record of glowing Pokémon: markGlowing stores or overwrites a colour,
 * unmarkGlowing forgets it, and getGlowColor reads it back.
 */
package com.talvario.cobblemongrassspawn.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The Pokémon the server marked as glowing, by Pokémon UUID, with their outline colour.
 */
public final class WildEncounterGlowClientState {
    /**
     * Keyed by the Pokémon's own UUID (getPokemon().getUuid() in ClientTest), not the entity UUID;
     * the value is an RGB outline colour.
     */
    private static final Map<UUID, Integer> GLOWING = new HashMap<>();

    private WildEncounterGlowClientState() {
    }

    public static void markGlowing(UUID pokemonId, int color) {
        GLOWING.put(pokemonId, color);
    }

    public static void unmarkGlowing(UUID pokemonId) {
        GLOWING.remove(pokemonId);
    }

    /**
     * Null when the Pokémon is not glowing.
     */
    public static Integer getGlowColor(UUID pokemonId) {
        return GLOWING.get(pokemonId);
    }
}
