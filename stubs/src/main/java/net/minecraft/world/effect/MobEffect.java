// Stand-in for Minecraft's MobEffect: a kind of status effect, named by its registry id.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    /**
     * The category and colour are dropped here, unlike Minecraft, which keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }
}
