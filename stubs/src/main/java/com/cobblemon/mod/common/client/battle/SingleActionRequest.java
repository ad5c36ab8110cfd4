// Stand-in for Cobblemon's SingleActionRequest: one Pokémon's pending choice and its answer.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.ActionResponse;

public class SingleActionRequest {
    private final ClientBattle battle;
    private ActionResponse response;

    SingleActionRequest(ClientBattle battle) {
        this.battle = battle;
    }

    public ClientBattle getBattle() {
        return battle;
    }

    public ActionResponse getResponse() {
        return response;
    }

    public void setResponse(ActionResponse response) {
        this.response = response;
    }
}
