/*
 * An item that, on server-side use, removes any active lure and applies the repel status effect
 * for its RepelType's duration. All tiers share one repel effect, so using any repel while one is
 * active adds its duration to the time left. The player receives an action-bar message built from
 * translation keys and EffectDurationFormatter, and the stack shrinks outside creative mode.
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

public class Repel extends Item {
    private final RepelType repelType;

    public Repel(Properties properties, RepelType repelType) {
        super(properties);
        this.repelType = repelType;
    }

    /**
     * Looks up the registered Holder by the supplier's id in the mob-effect registrar.
     */
    public static Holder<MobEffect> getReference(RegistrySupplier<MobEffect> input) {
        return ModMobEffects.MOB_EFFECTS.getRegistrar().getHolder(input.getId());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            // Any active repel counts for extension, whatever its tier. For example, 2400 ticks
            // left plus a tier worth 3000 gives 5400.
            MobEffectInstance activeEffect = serverPlayer.getEffect(getReference(ModMobEffects.REPEL));
            boolean isExtending = activeEffect != null;
            int totalDuration = isExtending
                    ? activeEffect.getDuration() + this.repelType.getDuration()
                    : this.repelType.getDuration();

            // Dropping all lures keeps the two effects exclusive, mirroring Lure.use, which
            // removes the repel.
            LureEffectHelper.removeAll(serverPlayer);
            // Removing the old instance first means the added instance is stored with the summed
            // duration as given.
            serverPlayer.removeEffect(getReference(ModMobEffects.REPEL));
            // The arguments give amplifier 0, a non-ambient effect, visible particles and a
            // visible icon.
            serverPlayer.addEffect(new MobEffectInstance(
                    getReference(ModMobEffects.REPEL),
                    totalDuration,
                    0,
                    false,
                    true,
                    true
            ));

            // The extension message shows the added time in the tier's color, then the total.
            // Otherwise the message names the repel and its base duration.
            if (isExtending) {
                player.displayClientMessage(
                        Component.translatable("msg.cobblemongrassspawn.repel.extended")
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.repel.extended_part",
                                        EffectDurationFormatter.formatTicks(this.repelType.getDuration())
                                ).withStyle(this.repelType.getChatColor()))
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.repel.total",
                                        EffectDurationFormatter.formatTicks(totalDuration)
                                )),
                        true
                );
            } else {
                player.displayClientMessage(
                        Component.translatable("msg.cobblemongrassspawn.repel.activated")
                                .append(Component.translatable(this.repelType.getTranslationKey())
                                        .withStyle(this.repelType.getChatColor()))
                                .append(Component.translatable(
                                        "msg.cobblemongrassspawn.repel.for",
                                        EffectDurationFormatter.formatTicks(this.repelType.getDuration())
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

        // Client-side calls pass without changes.
        return InteractionResultHolder.pass(itemStack);
    }

    public RepelType getRepelType() {
        return repelType;
    }
}
