/*
 * Beneficial white-coloured mob effect used as the repel, with a fixed translation key.
 */
package com.talvario.cobblemongrassspawn.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class RepelMobEffect extends MobEffect {

    public RepelMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFFFF);
    }

    @Override
    public String getDescriptionId() {
        return "effect.cobblemongrassspawn.repel";
    }
}
