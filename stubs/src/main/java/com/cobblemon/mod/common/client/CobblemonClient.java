// Stand-in for Cobblemon's client object: the local player's current battle and its action menu.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;

import java.util.UUID;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private ClientBattle battle;

    public ClientBattle getBattle() {
        return battle;
    }

    /** Opens the battle for the local player's actor, one request per active Pokémon. */
    public void openBattle(PokemonBattle server, BattleActor actor) {
        battle = new ClientBattle(server.getBattleId(), actor.getUuid(),
                Math.min(server.getFormat().activesPerSide(), actor.getPokemonList().size()));
    }

    public void closeBattle(UUID battleId) {
        if (battle != null && battle.getBattleId().equals(battleId)) {
            battle = null;
        }
    }

    /** Host: the action menu (fight, switch, bag, run) for the first unanswered request, or null. */
    public BattleGeneralActionSelection openActionMenu() {
        SingleActionRequest request = battle == null ? null : battle.getFirstUnansweredRequest();
        return request == null ? null : new BattleGeneralActionSelection(new BattleGUI(), request);
    }
}
