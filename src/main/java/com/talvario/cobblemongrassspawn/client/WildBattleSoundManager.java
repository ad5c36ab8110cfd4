/*
 * Keeps at most one battle music sound playing on the client, tied to the battle id it was started
 * for. start records the battle, silences the MUSIC category and replaces any earlier sound. tick,
 * called every client tick, restarts the sound if it has stopped, keeps its volume in line with
 * the config, or shuts it down when custom music is turned off. stop acts only for the matching
 * battle id, or when no id is recorded.
 */
package com.talvario.cobblemongrassspawn.client;

import com.talvario.cobblemongrassspawn.config.ClientConfig;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

public final class WildBattleSoundManager {
    private static UUID activeBattleId;
    private static WildBattleSoundInstance activeSound;

    private WildBattleSoundManager() {
    }

    public static void start(UUID battleId) {
        Minecraft minecraft = Minecraft.getInstance();
        activeBattleId = battleId;
        stopAmbientMusic(minecraft);

        if (activeSound != null) {
            minecraft.getSoundManager().stop(activeSound);
            activeSound.requestStop();
        }

        activeSound = new WildBattleSoundInstance(ClientConfig.getCustomBattleMusicVolume());
        minecraft.getSoundManager().play(activeSound);
    }

    public static void stop(UUID battleId) {
        // A stop for another battle is ignored, so an older battle's end cannot cut music started
        // for a newer one; with no recorded id it still clears any leftover sound.
        if (activeBattleId != null && !activeBattleId.equals(battleId)) {
            return;
        }

        stopActive();
    }

    public static void tick() {
        if (activeBattleId == null) {
            return;
        }

        if (!ClientConfig.shouldPlayCustomBattleMusic()) {
            stopActive();
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Repeated every tick so any ambient track that starts during the battle is silenced
        // again.
        stopAmbientMusic(minecraft);

        // Recreates the sound when it is missing or no longer active in the sound manager, so the
        // music resumes.
        if (activeSound == null || !minecraft.getSoundManager().isActive(activeSound)) {
            activeSound = new WildBattleSoundInstance(ClientConfig.getCustomBattleMusicVolume());
            minecraft.getSoundManager().play(activeSound);
        } else {
            activeSound.setVolume(ClientConfig.getCustomBattleMusicVolume());
        }
    }

    private static void stopActive() {
        Minecraft minecraft = Minecraft.getInstance();

        if (activeSound != null) {
            minecraft.getSoundManager().stop(activeSound);
            activeSound.requestStop();
            activeSound = null;
        }

        activeBattleId = null;
    }

    private static void stopAmbientMusic(Minecraft minecraft) {
        minecraft.getSoundManager().stop(null, SoundSource.MUSIC);
    }
}
