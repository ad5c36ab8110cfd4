// Stand-in for Cobblemon's PokemonBattleActor: a wild Pokémon fighting alone (flee distance and AI are not modelled).
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ai.StrongBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;
import java.util.UUID;

public class PokemonBattleActor extends BattleActor {
    public PokemonBattleActor(UUID uuid, BattlePokemon pokemon, float fleeDistance, StrongBattleAI ai) {
        super(uuid, List.of(pokemon));
    }
}
