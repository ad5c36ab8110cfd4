// Stand-in for Minecraft's LivingEntity: mob effects that count down each tick, and items in hand.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(Level level) {
        super(level);
    }

    @Override
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** Keeps the stronger of an existing and a new instance of the same effect. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // Here a weaker amplifier with a longer duration replaces the stronger effect, unlike
        // Minecraft, which keeps the stronger one and stores the weaker as hidden.
        if (old != null && effect.getAmplifier() <= old.getAmplifier() && effect.getDuration() <= old.getDuration()) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }
}
