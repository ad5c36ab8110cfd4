/*
 * An item that, when used on the server, clears any repel and gives the player a lure status
 * effect whose length comes from its LureType. If a compatible lure is already active, the new
 * duration is added to the time remaining; otherwise the old lure is replaced. LureEffectHelper
 * supplies the active lure type, its effect instance and the effect holder for each type.
 * EffectDurationFormatter renders tick counts for the action-bar message.
 */
package com.talvario.cobblemongrassspawn.item.custom;

import com.talvario.cobblemongrassspawn.effect.EffectDurationFormatter;
import com.talvario.cobblemongrassspawn.effect.LureEffectHelper;
import com.talvario.cobblemongrassspawn.effect.ModMobEffects;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Lure extends Item {
    /**
     * The lure kind this item applies, fixed when ModItems constructs it.
     */
    private final LureType lureType;

    public Lure(Properties properties, LureType lureType) {
        super(properties);
        this.lureType = lureType;
    }

    /**
     * Converts a registered effect supplier into the Holder that the effect API expects, by
     * delegating to LureEffectHelper.
     */
    public static Holder<MobEffect> getReference(RegistrySupplier<MobEffect> input) {
        return LureEffectHelper.getReference(input);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // On the client the call passes without changes; only the server alters effects and
        // consumes the stack.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            // Lures and the repel are kept exclusive, so any active repel is dropped before a lure
            // is applied.
            serverPlayer.removeEffect(getReference(ModMobEffects.REPEL));

            LureType activeLure = LureEffectHelper.getActiveLureType(serverPlayer);
            MobEffectInstance activeEffect = LureEffectHelper.getActiveEffect(serverPlayer);
            // Extending requires both a compatible active lure and an effect instance. For
            // example, with 1200 ticks left and a lure worth 6000, the total is 7200.
            boolean isExtending = canExtend(activeLure, this.lureType) && activeEffect != null;

            int totalDuration = isExtending
                    ? activeEffect.getDuration() + this.lureType.getDuration()
                    : this.lureType.getDuration();

            // Clears every lure effect, so the new instance replaces an incompatible lure instead
            // of running beside it.
            LureEffectHelper.removeAll(serverPlayer);
            // The arguments give amplifier 0, a non-ambient effect, visible particles and a
            // visible icon.
            serverPlayer.addEffect(new MobEffectInstance(
                    LureEffectHelper.getEffectReference(this.lureType),
                    totalDuration,
                    0,
                    false,
                    true,
                    true
            ));

            // The extension message shows the added time in the lure's color, followed by the new
            // total. The fresh message names the lure and its base duration. The true flag sends
            // the message to the action bar.
            if (isExtending) {
                player.displayClientMessage(
                        Component.translatable("msg.cobblemongrassspawn.lure.extended")
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.lure.extended_part",
                                        EffectDurationFormatter.formatTicks(this.lureType.getDuration())
                                ).withStyle(this.lureType.getChatColor()))
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.lure.total",
                                        EffectDurationFormatter.formatTicks(totalDuration)
                                )),
                        true
                );
            } else {
                player.displayClientMessage(
                        Component.translatable("msg.cobblemongrassspawn.lure.activated")
                                .append(Component.translatable(this.lureType.getTranslationKey())
                                        .withStyle(this.lureType.getChatColor()))
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.lure.for",
                                        EffectDurationFormatter.formatTicks(this.lureType.getDuration())
                                )),
                        true
                );
            }

            // Players in creative mode keep the item.
            if (!player.getAbilities().instabuild) {
                itemStack.shrink(1);
            }

            return InteractionResultHolder.success(itemStack);
        }

        return InteractionResultHolder.pass(itemStack);
    }

    public LureType getLureType() {
        return lureType;
    }

    /**
     * A null active lure never extends. Two untyped lures (NORMAL, SUPER or MAX, in any mix)
     * extend each other. Two typed lures extend only when their type names match, ignoring case. A
     * typed lure and an untyped lure never extend each other. For example, active NORMAL with new
     * MAX gives true, while active TYPE_FIRE with new SUPER gives false.
     */
    private static boolean canExtend(LureType activeLure, LureType newLure) {
        if (activeLure == null) {
            return false;
        }

        if (!activeLure.hasPokemonType() && !newLure.hasPokemonType()) {
            return true;
        }

        if (activeLure.hasPokemonType() && newLure.hasPokemonType()) {
            return activeLure.getPokemonTypeName().equalsIgnoreCase(newLure.getPokemonTypeName());
        }

        return false;
    }
}
