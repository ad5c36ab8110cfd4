/*
 * Beneficial gold-coloured mob effect whose translation key is set per instance, letting one class
 * back both the generic lure and every typed lure.
 */
package com.talvario.cobblemongrassspawn.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LureMobEffect extends MobEffect {
    private final String descriptionId;

    public LureMobEffect() {
        this("effect.cobblemongrassspawn.lure");
    }

    public LureMobEffect(String descriptionId) {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
        this.descriptionId = descriptionId;
    }

    @Override
    public String getDescriptionId() {
        return descriptionId;
    }
}
