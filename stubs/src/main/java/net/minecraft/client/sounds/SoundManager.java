// Stand-in for Minecraft's SoundManager: records which sounds are playing instead of playing them.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        if (!playing.contains(sound)) {
            playing.add(sound);
        }
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    /** Stops the sounds with this id (every id when null) on this source (every source when null). */
    public void stop(ResourceLocation id, SoundSource source) {
        playing.removeIf(s -> (id == null || id.equals(s.getLocation())) && (source == null || source == s.getSource()));
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound) && !(sound instanceof TickableSoundInstance t && t.isStopped());
    }

    public List<SoundInstance> getActiveSounds() {
        return playing.stream().filter(this::isActive).toList();
    }

    /** Ticks the tickable sounds and drops the ones that stopped. */
    public void tick() {
        List.copyOf(playing).forEach(s -> {
            if (s instanceof TickableSoundInstance t && !t.isStopped()) {
                t.tick();
            }
        });
        playing.removeIf(s -> !isActive(s));
    }
}
