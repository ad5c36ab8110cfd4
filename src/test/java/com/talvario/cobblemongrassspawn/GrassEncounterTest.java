/*
 * Tests the grass roll end to end and each guard that skips one. A grass step starts a wild battle
 * with a shiny Pokémon of an expected species and level beside the player, followed by the
 * cooldown. A roll is then skipped on zero chance, on the same block twice, in spectator mode and
 * with a fainted party, and a player with an empty party still gets a level from 5 to 15.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import java.lang.reflect.Method;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class GrassEncounterTest {
    @Test
    void grassStartsWildBattleThenCooldown() {
        // shinyChance 1 makes every Pokémon shiny, and the cooldown of 5 is counted in the loop
        // below.
        ModHost h = new ModHost("encounterChance: 1.0", "shinyChance: 1", "cooldown: 5");
        // grass out of the pond's reach: only land spawns qualify
        h.server.overworld().setBlock(new BlockPos(-4, 64, 0), Blocks.SHORT_GRASS.defaultBlockState());
        h.step(-4, 64, 0);
        PokemonBattle b = h.battle();
        PokemonEntity w = h.wildPokemon();
        assertTrue(b instanceof WildEncounterBattle e && e.barto_isWildEncounterBattle());
        assertTrue(b.getActors().stream().anyMatch(a -> a.isForPokemon(w)));
        Pokemon p = w.getPokemon();
        assertTrue(Set.of("pidgey", "rattata", "pikachu", "eevee", "dratini").contains(p.getSpecies().getName()));
        assertTrue(p.getLevel() >= 13 && p.getLevel() <= 17, "level " + p.getLevel());
        assertTrue(p.getShiny());
        // Spawned within 3 blocks (distance squared 9) on the grass layer y = 64.
        assertTrue(w.distanceToSqr(h.player) <= 9 && w.getY() == 64);
        b.stop();
        // On block 2 every tick, ticks 1 to 4 are under the cooldown and tick 5 battles, so steps
        // made under the cooldown do not mark the block as rolled.
        for (int t = 1; t <= 5; t++) {
            h.step(2, 64, 0);
            assertEquals(t == 5, h.battle() != null, "tick " + t);
        }
    }

    @Test
    void rollGuards() throws Exception {
        ModHost h = new ModHost("encounterChance: 0.0", "cooldown: 0");
        h.step(2, 64, 0);
        assertNull(h.battle());
        ModHost.writeConfig("encounterChance: 1.0", "cooldown: 0");
        DefaultConfig.reload();
        h.step(2, 64, 0);
        // The block was rolled with chance 0, so the repeat is skipped even though the chance is
        // now 1.
        assertNull(h.battle(), "same block rolled twice");
        h.step(3, 64, 0);
        h.battle().stop();
        h.player.setSpectator(true);
        h.step(4, 64, 0);
        assertNull(h.battle());
        h.player.setSpectator(false);
        Iterable<Pokemon> party = PlayerExtensionsKt.party(h.player);
        // With every party member at 0 health, no roll happens.
        party.forEach(p -> p.setCurrentHealth(0));
        h.step(5, 64, 0);
        assertNull(h.battle());
        party.forEach(Pokemon::heal);
        // The same block x = 5 rolls after healing, so the fainted step did not mark the block as
        // rolled.
        h.step(5, 64, 0);
        assertNotNull(h.battle());
        // A private static method called by reflection: a player with an empty party must get a
        // level from 5 to 15 in all 50 draws.
        Method m = GrassEncounterSystem.class.getDeclaredMethod("calculatePokemonLevel", ServerPlayer.class);
        m.setAccessible(true);
        ServerPlayer empty = h.server.addPlayer("Empty");
        for (int i = 0; i < 50; i++) {
            int l = (int) m.invoke(null, empty);
            assertTrue(l >= 5 && l <= 15, "level " + l);
        }
    }
}
