// Stand-in for Cobblemon's main battle menu: fight, switch, bag and run tiles side by side.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.battles.ForfeitActionResponse;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class BattleGeneralActionSelection extends BattleActionSelection {
    private static final String[] NAMES = {"fight", "switch", "bag", "run"};
    private final List<BattleOptionTile> tiles = new ArrayList<>();

    public BattleGeneralActionSelection(BattleGUI battleGUI, SingleActionRequest request) {
        super(battleGUI, request);
        for (int i = 0; i < NAMES.length; i++) {
            // Fight, switch and bag open sub-menus, which are not modelled; run forfeits.
            Runnable click = i == 3 ? () -> battleGUI.selectAction(request, new ForfeitActionResponse()) : () -> { };
            tiles.add(new BattleOptionTile(20 + 100 * i, 200, 90, 26,
                    ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/battle/battle_menu_" + NAMES[i] + ".png"), click));
        }
    }

    /** Host: the tiles in order fight, switch, bag, run. */
    public List<BattleOptionTile> getTiles() {
        return List.copyOf(tiles);
    }

    /** Clicks the hovered tile; false when no tile is under the mouse. */
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        for (BattleOptionTile tile : tiles) {
            if (tile.isHovered(mouseX, mouseY)) {
                tile.onClick().run();
                return true;
            }
        }
        return false;
    }
}
