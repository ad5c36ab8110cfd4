/*
 * Makes Pokémon entities on the client glow in a colour taken from WildEncounterGlowClientState.
 * Both injections run at RETURN and share one lookup, which yields a colour only for a client-side
 * PokemonEntity whose Pokémon UUID has an entry. The glow flag is then forced on and the team
 * colour replaced; otherwise the vanilla results stand.
 */
package com.talvario.cobblemongrassspawn.mixin;

import com.talvario.cobblemongrassspawn.client.WildEncounterGlowClientState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGlowMixin {

    @Inject(method = "isCurrentlyGlowing()Z",
            at = @At("RETURN"),
            cancellable = true)
    private void cobblemongrassspawn$isCurrentlyGlowing(CallbackInfoReturnable<Boolean> cir) {
        // An entity that already glows keeps its own result, so no lookup is done.
        if (cir.getReturnValue()) {
            return;
        }

        Integer color = getWildEncounterGlowColor();
        if (color != null) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getTeamColor()I",
            at = @At("RETURN"),
            cancellable = true)
    private void cobblemongrassspawn$getTeamColor(CallbackInfoReturnable<Integer> cir) {
        // The outline colour comes from getTeamColor, so a recorded colour replaces any team
        // colour the entity would otherwise show.
        Integer color = getWildEncounterGlowColor();
        if (color != null) {
            cir.setReturnValue(color);
        }
    }

    private Integer getWildEncounterGlowColor() {
        Entity entity = (Entity) (Object) this;
        // On the server, and for entities that are not Pokémon, null leaves vanilla behaviour
        // unchanged; the lookup key is the Pokémon's UUID, not the entity's.
        if (!entity.level().isClientSide || !(entity instanceof PokemonEntity pokemonEntity)) {
            return null;
        }

        return WildEncounterGlowClientState.getGlowColor(pokemonEntity.getPokemon().getUuid());
    }
}
