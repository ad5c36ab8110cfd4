// Stand-in for Cobblemon's battle screen: records answers and sends them once every request is answered.
package com.cobblemon.mod.common.client.gui.battle;

import com.cobblemon.mod.common.battles.ActionResponse;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;

public class BattleGUI {
    public void selectAction(SingleActionRequest request, ActionResponse response) {
        request.setResponse(response);
        if (request.getBattle().getFirstUnansweredRequest() == null) {
            request.getBattle().sendResponses();
        }
    }
}
