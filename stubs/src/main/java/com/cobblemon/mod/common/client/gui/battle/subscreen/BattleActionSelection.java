// Stand-in for Cobblemon's battle action sub-screen: the screen and the request it answers.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

public abstract class BattleActionSelection {
    private final BattleGUI battleGUI;
    private final SingleActionRequest request;

    protected BattleActionSelection(BattleGUI battleGUI, SingleActionRequest request) {
        this.battleGUI = battleGUI;
        this.request = request;
    }

    public BattleGUI getBattleGUI() {
        return battleGUI;
    }

    public SingleActionRequest getRequest() {
        return request;
    }
}
