// Stand-in for Minecraft's SoundEvents: the one vanilla sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK =
            Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.button.click")));

    private SoundEvents() {
    }
}
