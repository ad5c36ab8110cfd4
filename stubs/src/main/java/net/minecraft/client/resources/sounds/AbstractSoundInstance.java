// Stand-in for Minecraft's AbstractSoundInstance: a sound's id, source and playback settings.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected boolean looping;
    protected boolean relative;
    protected Attenuation attenuation = Attenuation.LINEAR;

    /**
     * The random is ignored and there is no x, y or z here; Minecraft keeps these to pick sound
     * variants and to place the sound.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.getLocation();
        this.source = source;
    }

    public ResourceLocation getLocation() { return location; }

    public SoundSource getSource() { return source; }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    public boolean isLooping() { return looping; }

    public boolean isRelative() { return relative; }

    public Attenuation getAttenuation() { return attenuation; }

    @Override
    public String toString() {
        return "Sound[" + location + ", " + source + ", volume " + volume + (looping ? ", looping]" : "]");
    }
}
