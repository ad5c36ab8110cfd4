// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final Pokemon[] slots = new Pokemon[6];

    /** Puts the Pokémon in the first empty slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(Objects::nonNull).iterator();
    }

    public List<Pokemon> toGappyList() {
        return Arrays.asList(slots.clone());
    }

    /** The party as battle Pokémon (no copies are made: clone is not modelled); checkHealth leaves out fainted ones. */
    public List<BattlePokemon> toBattleTeam(boolean clone, boolean checkHealth) {
        List<BattlePokemon> team = new ArrayList<>();
        for (Pokemon pokemon : this) {
            if (!checkHealth || pokemon.getCurrentHealth() > 0) {
                team.add(new BattlePokemon(pokemon, pokemon, entity -> Unit.INSTANCE));
            }
        }
        return team;
    }
}
