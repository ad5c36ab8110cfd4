/*
 * Sets up the test environment. A static block starts the mod once per JVM. Each instance writes
 * and reloads default.yml, lays the example world, starts a fresh server and joins a new player
 * with a party. Helpers write the config, move the player onto a block and tick once, walk a grass
 * row until a wild Pokémon shows, and look up the player's wild Pokémon and battle.
 */
package com.talvario.cobblemongrassspawn;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import stubhost.example.ExampleHost;

/**
 * The stand-in host for tests: the mod is started once per test JVM through its @Mod class (each test class runs
 * in a JVM of its own), and each host is a fresh server with the example's world and a player with a party.
 */
public final class ModHost {
    /**
     * Numbers the player names so that each host's player is distinct within a JVM.
     */
    private static final AtomicInteger PLAYERS = new AtomicInteger();

    static {
        try {
            ExampleHost.startMod();
        } catch (ReflectiveOperationException e) {
            // Thrown from the static initializer, so the first use of ModHost fails if the mod
            // cannot start.
            throw new IllegalStateException(e);
        }
    }

    public final MinecraftServer server = new MinecraftServer(11L);
    public final ServerPlayer player;

    /** A host with default.yml holding these lines (re-read before the server starts). */
    public ModHost(String... configLines) {
        // The config is written and reloaded before the world and server start, so startup already
        // sees it.
        writeConfig(configLines);
        DefaultConfig.reload();
        ExampleHost.layWorld(server.overworld());
        server.start();
        player = ExampleHost.joinWithParty(server, "Player" + PLAYERS.incrementAndGet(), 10, 15, 21);
    }

    public static void writeConfig(String... lines) {
        try {
            Path dir = Platform.getConfigFolder().resolve(CobblemonGrassSpawn.MOD_ID);
            Files.createDirectories(dir);
            // The lines are joined with newlines and the file is replaced whole.
            Files.writeString(dir.resolve("default.yml"), String.join("\n", lines));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Moves the player to the block's centre and runs one tick. */
    public void step(double x, double y, double z) {
        // The centre of the block at x and z; y is used as given.
        player.moveTo(x + 0.5, y, z + 0.5);
        server.tick();
    }

    /** Walks back and forth over the grass row z = 0 until a wild Pokémon appears or a battle starts. */
    public PokemonEntity walkUntilEncounter(int maxSteps) {
        for (int step = 0; step < maxSteps; step++) {
            // x cycles from 2 to 8, so consecutive steps stand on different blocks, and step 7
            // returns to x = 2.
            step(2 + step % 7, ExampleHost.GRASS_Y, 0);
            PokemonEntity wild = wildPokemon();
            if (wild != null) {
                return wild;
            }
        }
        return null;
    }

    /** The Pokémon entity in the world that is not of the player's party, or null. */
    public PokemonEntity wildPokemon() {
        return ExampleHost.wildPokemon(server.overworld(), player);
    }

    /**
     * Null when the player is in no battle.
     */
    public PokemonBattle battle() {
        return BattleRegistry.getBattleByParticipatingPlayer(player);
    }
}
