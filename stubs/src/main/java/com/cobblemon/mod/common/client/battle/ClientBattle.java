// Stand-in for Cobblemon's ClientBattle: the client's view of a battle, with the local actor's action requests.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientBattle {
    private final UUID battleId;
    private final UUID actorId;
    private final List<SingleActionRequest> requests = new ArrayList<>();
    private boolean minimised;

    public ClientBattle(UUID battleId, UUID actorId, int requestCount) {
        this.battleId = battleId;
        this.actorId = actorId;
        for (int i = 0; i < requestCount; i++) {
            requests.add(new SingleActionRequest(this));
        }
    }

    public UUID getBattleId() {
        return battleId;
    }

    public SingleActionRequest getFirstUnansweredRequest() {
        return requests.stream().filter(r -> r.getResponse() == null).findFirst().orElse(null);
    }

    public boolean isMinimised() {
        return minimised;
    }

    public void setMinimised(boolean minimised) {
        this.minimised = minimised;
    }

    /** Hands every answer to the server battle (in process). */
    public void sendResponses() {
        // Unlike Cobblemon, whose client sends the chosen actions to the server as a network
        // packet, this stub takes the server battle straight from the registry.
        PokemonBattle server = BattleRegistry.getBattle(battleId);
        if (server != null) {
            server.receiveResponses(actorId, requests.stream().map(SingleActionRequest::getResponse).toList());
        }
    }
}
