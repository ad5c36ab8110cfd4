/*
 * Tests encounters with autoStartBattles off. The Pokémon appears glowing in its rarity colour
 * with an action-bar message, is removed once the player moves past the despawn distance, and a
 * battle started by hand against one becomes a wild encounter battle a tick later.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class ManualEncounterTest {
    @Test
    void appearsGlowingDespawnsAndBecomesWildBattle() {
        // only the rare bucket weighs: eevee, rare colour
        ModHost h = new ModHost("encounterChance: 1.0", "cooldown: 0", "autoStartBattles: false",
                "manualEncounterDespawnDistance: 6", "bucketWeights: {common: 0, uncommon: 0, rare: 1, ultra-rare: 0}");
        h.step(2, 64, 0);
        PokemonEntity w = h.wildPokemon();
        assertNull(h.battle());
        ClientLevel c = Minecraft.getInstance().level;
        Entity seen = c.getEntity(w.getUUID());
        assertTrue(seen.isCurrentlyGlowing());
        assertEquals(0x5555FF, seen.getTeamColor());
        assertEquals("A wild Eevee appeared!", h.player.getActionBar().getString());
        // At x = 0 the Pokémon stays, but at x = -6 it is removed on server and client.
        h.step(0, 64, 0);
        assertFalse(w.isRemoved());
        h.step(-6, 64, 0);
        assertTrue(w.isRemoved());
        assertNull(c.getEntity(w.getUUID()));
        // A new block gives a new pending Pokémon, and the battle against it is started by hand.
        h.step(3, 64, 0);
        BattleBuilder.INSTANCE.pve(h.player, h.wildPokemon());
        WildEncounterBattle b = (WildEncounterBattle) h.battle();
        // The wild flag is set on the next server tick, not when BattleBuilder starts the battle.
        assertFalse(b.barto_isWildEncounterBattle());
        h.server.tick();
        assertTrue(b.barto_isWildEncounterBattle());
    }
}
