// Stand-in for Minecraft's client (Minecraft): the client level, the sound manager and the local player;
// none on the SERVER side.
package net.minecraft.client;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.util.RandomSource;

import java.util.UUID;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    private final SoundManager soundManager = new SoundManager();
    private UUID localPlayerId;

    /** Made by the MinecraftServer on the CLIENT side; becomes the instance. */
    public Minecraft(long seed) {
        level = new ClientLevel(RandomSource.create(seed));
        instance = this;
    }

    public static Minecraft getInstance() {
        return Platform.getEnvironment() == Env.CLIENT ? instance : null;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public UUID getLocalPlayerId() {
        return localPlayerId;
    }

    public void setLocalPlayerId(UUID localPlayerId) {
        this.localPlayerId = localPlayerId;
    }

    /**
     * Only ticks sounds and fires CLIENT_POST; Minecraft's tick also runs the level, screens and
     * input.
     */
    public void tick() {
        soundManager.tick();
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }
}
