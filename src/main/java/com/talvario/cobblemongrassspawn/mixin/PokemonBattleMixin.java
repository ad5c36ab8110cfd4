/*
 * Gives each Cobblemon PokemonBattle a wild-encounter slot through the WildEncounterBattle
 * interface and reroutes its forfeit. A battle counts as a wild encounter only while the slot
 * holds a non-null instance, which barto_setWildEncounterBattle sets or clears. When checkForfeit
 * reaches its call to writeShowdownAction in such a battle, the injection marks the instance as
 * fled, stops the battle unless it has already ended, and returns true.
 */
package com.talvario.cobblemongrassspawn.mixin;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.WildEncounterBattle;
import com.talvario.cobblemongrassspawn.WildEncounterBattleInstance;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokemonBattle.class, remap = false)
public abstract class PokemonBattleMixin implements WildEncounterBattle {

    /**
     * Per-battle slot added by the mixin; null means an ordinary battle.
     */
    @Unique
    private WildEncounterBattleInstance barto_wildBattleInstance;

    @Shadow(remap = false)
    public abstract boolean getEnded();

    @Shadow(remap = false)
    public abstract void stop();

    @Override
    public boolean barto_isWildEncounterBattle() {
        return barto_wildBattleInstance != null;
    }

    @Override
    public WildEncounterBattleInstance barto_getWildEncounterBattle() {
        return barto_wildBattleInstance;
    }

    @Override
    public void barto_setWildEncounterBattle(WildEncounterBattleInstance wildEncounterBattleInstance) {
        this.barto_wildBattleInstance = wildEncounterBattleInstance;
    }

    // Wild encounter battles end as a flee instead of sending the forfeit to Showdown
    @Inject(method = "checkForfeit()Z",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/battles/model/PokemonBattle;writeShowdownAction([Ljava/lang/String;)V"),
            remap = false,
            cancellable = true)
    private void checkForfeitInject(CallbackInfoReturnable<Boolean> cir) {
        // This runs just before the writeShowdownAction call inside checkForfeit, so the checks
        // earlier in that method still decide whether a forfeit happens at all. Ordinary battles
        // return here and the call goes ahead.
        if (!barto_isWildEncounterBattle()) {
            return;
        }

        WildEncounterBattleInstance instance = barto_getWildEncounterBattle();
        CobblemonGrassSpawn.LOGGER.debug("checkForfeit intercepted for wild encounter battle");
        instance.markFled();
        // Checking getEnded avoids calling stop on a battle that has already finished.
        if (!getEnded()) {
            stop();
        }

        // Setting the return value cancels the rest of checkForfeit, so writeShowdownAction is
        // never called for this battle.
        cir.setReturnValue(true);
    }
}
