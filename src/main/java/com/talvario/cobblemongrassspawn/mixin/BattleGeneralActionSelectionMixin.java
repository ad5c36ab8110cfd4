/*
 * Intercepts primary clicks on Cobblemon's general battle menu so that clicking the run tile, in a
 * battle the client has marked as a wild encounter, forfeits instead of running the menu's own
 * handling. The injected handler runs before the original method. It uses findRunTile to match the
 * cursor against the shared tiles list, then checks the marker held in
 * WildEncounterBattleClientState. It then answers the current request with a forfeit and every
 * still-unanswered request with a pass, minimises the battle, clears the marker and consumes the
 * click. Any other click, or a click with no active battle or no marker, falls through to the
 * original method.
 */
package com.talvario.cobblemongrassspawn.mixin;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.client.WildEncounterBattleClientState;
import com.cobblemon.mod.common.battles.ForfeitActionResponse;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BattleGeneralActionSelection.class, remap = false)
public abstract class BattleGeneralActionSelectionMixin {

    /**
     * The menu's option tiles, shadowed from the target class and only read here to find the
     * hovered run tile.
     */
    @Shadow(remap = false)
    @Final
    private List<BattleOptionTile> tiles;

    /**
     * Injected at HEAD so it can consume the click before the original handler runs; returning
     * without setting a value leaves the original behaviour untouched.
     */
    @Inject(method = "mousePrimaryClicked(DD)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void barto_handleWildEncounterRunButton(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        BattleOptionTile runTile = findRunTile(mouseX, mouseY);
        if (runTile == null) {
            return;
        }

        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) {
            CobblemonGrassSpawn.LOGGER.debug("Run button clicked without an active client battle");
            return;
        }

        UUID battleId = battle.getBattleId();
        boolean wildEncounterBattle = WildEncounterBattleClientState.isWildEncounterBattle(battleId);
        CobblemonGrassSpawn.LOGGER.debug("Run button clicked for battle {}. Wild encounter battle: {}", battleId, wildEncounterBattle);
        if (!wildEncounterBattle) {
            return;
        }

        // The mixin is applied to BattleGeneralActionSelection, so at runtime this is that menu;
        // the cast through Object gets past the compile-time type of the mixin class and reaches
        // its GUI and current request.
        BattleActionSelection selection = (BattleActionSelection) (Object) this;
        BattleGUI battleGUI = selection.getBattleGUI();
        SingleActionRequest request = selection.getRequest();
        CobblemonGrassSpawn.LOGGER.debug("Submitting flee/forfeit response for wild encounter battle {}", battleId);
        battleGUI.selectAction(request, new ForfeitActionResponse());

        // Answer any remaining requests with a pass so the forfeit can be sent
        SingleActionRequest pendingRequest = battle.getFirstUnansweredRequest();
        // The first unanswered request is read again after each pass, so the loop ends once the
        // battle reports none left.
        while (pendingRequest != null) {
            battleGUI.selectAction(pendingRequest, PassActionResponse.INSTANCE);
            pendingRequest = battle.getFirstUnansweredRequest();
        }

        battle.setMinimised(true);
        // Clearing the marker here means a later run click with this battle id is no longer turned
        // into a forfeit.
        WildEncounterBattleClientState.unmarkWildEncounterBattle(battleId);
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
        // Setting a return value cancels the original mousePrimaryClicked, so the menu's own run
        // handling does not also fire; true reports the click as handled.
        cir.setReturnValue(true);
    }

    /**
     * Returns the first tile that is under the cursor and whose texture path ends in
     * "battle_menu_run.png"; this suffix is the only thing that identifies the run tile. Returns
     * null when the cursor is over no tile or over a different one.
     */
    private BattleOptionTile findRunTile(double mouseX, double mouseY) {
        for (BattleOptionTile tile : tiles) {
            if (tile.isHovered(mouseX, mouseY) && tile.getResource().getPath().endsWith("battle_menu_run.png")) {
                return tile;
            }
        }

        return null;
    }
}
