// Stand-in for Minecraft's SoundInstance: one playing of a sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return RandomSource.create();
    }

    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    boolean isLooping();

    boolean isRelative();

    Attenuation getAttenuation();

    enum Attenuation { NONE, LINEAR }
}
