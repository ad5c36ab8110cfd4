/*
 * Defines the looping client sound for wild encounter battles. It plays under the records category
 * with no distance falloff and is positioned relative to the listener, so it stays at a constant
 * level wherever the player moves. Its tick does nothing: callers end it with requestStop and can
 * change its volume while it plays.
 */
package com.talvario.cobblemongrassspawn.client;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class WildBattleSoundInstance extends AbstractTickableSoundInstance {
    private static final SoundEvent WILD_BATTLE_SOUND = SoundEvent.createVariableRangeEvent(
        ResourceLocation.fromNamespaceAndPath("cobblemongrassspawn", "wild_battle"));

    protected WildBattleSoundInstance(float volume) {
        super(WILD_BATTLE_SOUND, SoundSource.RECORDS, SoundInstance.createUnseededRandom());
        this.looping = true;
        this.relative = true;
        this.attenuation = Attenuation.NONE;
        this.volume = volume;
        this.pitch = 1.0F;
    }

    @Override
    public void tick() {
        // The sound loops on its own; it is stopped explicitly through requestStop().
    }

    public void requestStop() {
        this.stop();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
