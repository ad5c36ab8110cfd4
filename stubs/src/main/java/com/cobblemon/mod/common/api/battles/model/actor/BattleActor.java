// Stand-in for Cobblemon's BattleActor: one participant with its battle Pokémon and its latest answers.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.battles.ActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;
import java.util.UUID;

public abstract class BattleActor {
    private final UUID uuid;
    private final List<BattlePokemon> pokemonList;
    public List<ActionResponse> responses = List.of();

    protected BattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        this.uuid = uuid;
        this.pokemonList = List.copyOf(pokemonList);
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public boolean isForPokemon(PokemonEntity entity) {
        for (BattlePokemon pokemon : pokemonList) {
            if (pokemon.originalPokemon() == entity.getPokemon() || pokemon.effectedPokemon() == entity.getPokemon()) {
                return true;
            }
        }
        return false;
    }
}
