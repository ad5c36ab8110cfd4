// Stand-in for Minecraft's MobEffectInstance: an effect on an entity with its remaining ticks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        // Here an infinite duration of -1 ends at once, unlike Minecraft, which never counts it
        // down.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
