/*
 * Checks water encounters with the land chance at 0, the water chance at 1 and no cooldown. The
 * first step must start a wild battle whose Pokémon stands in water. Once that battle is stopped,
 * repeating the same step starts none, while a step whose first argument changes from 10 to 11
 * starts another.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class WaterEncounterTest {
    @Test
    void eachNewWaterBlockRolls() {
        ModHost h = new ModHost("encounterChance: 0.0", "encounterChanceWater: 1.0", "cooldown: 0");
        h.step(10, 63, 2); // pond edge: the spot ahead is land
        PokemonBattle b = h.battle();
        assertTrue(b instanceof WildEncounterBattle e && e.barto_isWildEncounterBattle());
        // The block ahead is land, yet the wild Pokémon must stand in a water block.
        assertTrue(h.server.overworld().getBlockState(h.wildPokemon().blockPosition()).is(Blocks.WATER));
        b.stop();
        h.step(10, 63, 2);
        // Repeating the same step gives no battle, even at chance 1.0 and zero cooldown.
        assertNull(h.battle());
        h.step(11, 63, 2);
        assertNotNull(h.battle());
    }
}
