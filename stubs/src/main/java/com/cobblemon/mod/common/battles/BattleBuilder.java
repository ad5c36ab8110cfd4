// Stand-in for Cobblemon's BattleBuilder: a player's party against a wild Pokémon entity, as a thrown ball starts it.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.ai.StrongBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import kotlin.Unit;

import net.minecraft.server.level.ServerPlayer;

public final class BattleBuilder {
    public static final BattleBuilder INSTANCE = new BattleBuilder();

    public BattleStartResult pve(ServerPlayer player, PokemonEntity wild) {
        Pokemon pokemon = wild.getPokemon();
        PlayerBattleActor playerActor = new PlayerBattleActor(player.getUUID(), PlayerExtensionsKt.party(player).toBattleTeam(false, true));
        PokemonBattleActor wildActor = new PokemonBattleActor(pokemon.getUuid(),
                new BattlePokemon(pokemon, pokemon, entity -> Unit.INSTANCE), -1f, new StrongBattleAI(1));
        return BattleRegistry.startBattle(BattleFormat.Companion.getGEN_9_SINGLES(), new BattleSide(playerActor), new BattleSide(wildActor), false);
    }
}
