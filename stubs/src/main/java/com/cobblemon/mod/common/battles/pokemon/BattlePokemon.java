// Stand-in for Cobblemon's BattlePokemon: the original Pokémon, the one that takes the effects, and an after-battle entity step.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public record BattlePokemon(Pokemon originalPokemon, Pokemon effectedPokemon, Function1<PokemonEntity, Unit> postBattleEntityOperation) {
}
