// Stand-in for Minecraft's SimpleSoundInstance: a fixed sound, e.g. a UI click or a music track.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source, SoundInstance.createUnseededRandom());
        this.volume = volume;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        // The volume is 1 here; Minecraft's forUI plays at 0.25.
        SimpleSoundInstance instance = new SimpleSoundInstance(sound.value(), SoundSource.MASTER, 1.0F, pitch);
        instance.relative = true;
        instance.attenuation = Attenuation.NONE;
        return instance;
    }
}
