// Stand-in for Cobblemon's battle start result: the started battle or an error.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BattleStartResult {
    private final PokemonBattle battle;
    private final String error;

    BattleStartResult(PokemonBattle battle, String error) {
        this.battle = battle;
        this.error = error;
    }

    public BattleStartResult ifSuccessful(Function1<PokemonBattle, Unit> action) {
        if (battle != null) {
            action.invoke(battle);
        }
        return this;
    }

    public BattleStartResult ifErrored(Function1<String, Unit> action) {
        if (error != null) {
            action.invoke(error);
        }
        return this;
    }
}
