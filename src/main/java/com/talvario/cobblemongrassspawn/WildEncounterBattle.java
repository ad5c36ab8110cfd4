/*
 * Marks a battle as a wild encounter, with a flag query and a getter and setter for the encounter
 * instance it belongs to.
 */
package com.talvario.cobblemongrassspawn;

/**
 * Added to Cobblemon's PokemonBattle by PokemonBattleMixin.
 */
public interface WildEncounterBattle {
    boolean barto_isWildEncounterBattle();

    WildEncounterBattleInstance barto_getWildEncounterBattle();

    void barto_setWildEncounterBattle(WildEncounterBattleInstance wildEncounterBattleInstance);
}
