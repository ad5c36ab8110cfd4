/*
 * Client-side integration tests that run a host server and the in-process client together. They
 * cover wild-battle music and glow, the Run button (a flee in a wild encounter, a forfeit
 * elsewhere) and cleanup when a player leaves. The helpers read active sounds by id, rewrite and
 * reload client.yml, click the battle menu's Run tile, and move a given player one block and tick.
 */
package com.talvario.cobblemongrassspawn;

import static com.talvario.cobblemongrassspawn.client.WildEncounterBattleClientState.isWildEncounterBattle;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.talvario.cobblemongrassspawn.client.WildBattleSoundManager;
import com.talvario.cobblemongrassspawn.client.WildEncounterGlowClientState;
import com.talvario.cobblemongrassspawn.config.ClientConfig;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import dev.architectury.platform.Platform;
import java.nio.file.Files;
import java.util.UUID;
import kotlin.Unit;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static SoundManager sounds() {
        return Minecraft.getInstance().getSoundManager();
    }

    /**
     * Returns the first active sound whose full namespaced location equals id, or null.
     */
    private static SoundInstance playing(String id) {
        return sounds().getActiveSounds().stream().filter(s -> s.getLocation().toString().equals(id)).findFirst().orElse(null);
    }

    /**
     * Replaces the whole client.yml, so only the given line is set before the reload.
     */
    private static void clientYml(String line) throws Exception {
        Files.writeString(Platform.getConfigFolder().resolve("cobblemongrassspawn/client.yml"), line);
        ClientConfig.reload();
    }

    /**
     * Finds the Run tile by its texture path, clicks its centre and returns whether the menu
     * accepted the click.
     */
    private static boolean clickRun() {
        BattleGeneralActionSelection menu = CobblemonClient.INSTANCE.openActionMenu();
        BattleOptionTile run = menu.getTiles().stream()
                .filter(t -> t.getResource().getPath().endsWith("battle_menu_run.png")).findFirst().orElseThrow();
        return menu.mousePrimaryClicked(run.getCenterX(), run.getCenterY());
    }

    /**
     * Like ModHost.step but for a player re-added after leaving, since h.player still names the
     * removed one.
     */
    private static void step(ModHost h, ServerPlayer p, int x) {
        p.moveTo(x + 0.5, 64, 0.5);
        h.server.tick();
    }

    @Test
    void musicAndGlow() throws Exception {
        // Every roll succeeds with no cooldown, and only the rare bucket keeps a weight, so the
        // glow colour is known in advance.
        ModHost h = new ModHost("encounterChance: 1.0", "cooldown: 0", "bucketWeights: {common: 0, uncommon: 0, ultra-rare: 0}");
        clientYml("customBattleMusicVolume: 0.8");
        // Vanilla game music already playing, used to check that the battle track silences it.
        SimpleSoundInstance ambient = new SimpleSoundInstance(
                SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft:music.game")), SoundSource.MUSIC, 1f, 1f);
        sounds().play(ambient);
        // The first step onto grass starts the battle, and the asserts below expect the client to
        // know it after this single tick.
        h.step(2, 64, 0);
        PokemonBattle b = h.battle();
        assertTrue(isWildEncounterBattle(b.getBattleId()));
        SoundInstance track = playing("cobblemongrassspawn:wild_battle");
        assertTrue(track.isLooping());
        // The volume comes straight from the customBattleMusicVolume line written above.
        assertEquals(0.8f, track.getVolume(), 1e-6);
        assertFalse(sounds().isActive(ambient));
        Entity seen = Minecraft.getInstance().level.getEntity(h.wildPokemon().getUUID());
        assertTrue(seen.isCurrentlyGlowing());
        assertEquals(0x5555FF, seen.getTeamColor()); // rare
        // ambient music restarted mid-battle is stopped again; a stop for another battle is ignored
        sounds().play(ambient);
        // A random UUID matches no battle, so this stop must leave the wild track playing.
        WildBattleSoundManager.stop(UUID.randomUUID());
        // One tick lets the client silence the restarted ambient music again.
        h.server.tick();
        assertFalse(sounds().isActive(ambient));
        assertTrue(sounds().isActive(track));
        // stop() ends the battle with no winner, and the end must stop the track and clear both
        // the glow and the outline colour.
        b.stop();
        assertFalse(isWildEncounterBattle(b.getBattleId()));
        assertNull(playing("cobblemongrassspawn:wild_battle"));
        assertFalse(seen.isCurrentlyGlowing());
        assertEquals(0xFFFFFF, seen.getTeamColor());

        // A new block at x = 3, and cooldown 0 lets the second encounter start at once.
        h.step(3, 64, 0);
        PokemonBattle b2 = h.battle();
        assertNotNull(playing("cobblemongrassspawn:wild_battle"));
        // Turning the music off stops it mid-battle; turning it back on does not restart it for
        // this battle, yet the battle stays marked wild.
        clientYml("customBattleMusic: false");
        h.server.tick();
        assertNull(playing("cobblemongrassspawn:wild_battle"));
        clientYml("customBattleMusic: true");
        h.server.tick();
        assertNull(playing("cobblemongrassspawn:wild_battle"));
        assertTrue(isWildEncounterBattle(b2.getBattleId()));
        // end() with a winning side must clear the wild mark just as stop() did.
        b2.end(b2.getSide1());
        assertFalse(isWildEncounterBattle(b2.getBattleId()));
    }

    @Test
    void run() {
        // With this config the encounter glows, and its colour entry is keyed by the Pokémon UUID
        // read below.
        ModHost h = new ModHost("encounterChance: 1.0");
        h.step(2, 64, 0);
        PokemonBattle b = h.battle();
        PokemonEntity wild = h.wildPokemon();
        UUID pid = wild.getPokemon().getUuid();
        assertNotNull(WildEncounterGlowClientState.getGlowColor(pid));
        // Running from a wild encounter is a flee: no winners, the entity is gone on both sides,
        // the glow entry is cleared and a click sound plays.
        assertTrue(clickRun());
        assertTrue(b.getEnded());
        assertNull(b.getWinners()); // a flee, not a lost forfeit
        assertNull(h.battle());
        assertTrue(wild.isRemoved());
        assertNull(Minecraft.getInstance().level.getEntity(wild.getUUID()));
        assertNull(WildEncounterGlowClientState.getGlowColor(pid));
        assertFalse(isWildEncounterBattle(b.getBattleId()));
        assertNotNull(playing("minecraft:ui.button.click"));

        // A second host with rolls off, so this level-5 pidgey is battled only through a plain PvE
        // battle started by hand.
        ModHost o = new ModHost("encounterChance: 0.0");
        PokemonEntity e = PokemonSpecies.getByName("pidgey").create(5)
                .sendOut(o.server.overworld(), new Vec3(4.5, 64, 3.5), null, x -> Unit.INSTANCE);
        BattleBuilder.INSTANCE.pve(o.player, e);
        PokemonBattle ob = o.battle();
        // Outside a wild encounter Run is a forfeit: side 2 wins, the Pokémon stays on both sides
        // and no click sound is playing.
        assertTrue(clickRun());
        assertTrue(ob.getEnded());
        assertSame(ob.getSide2(), ob.getWinners());
        assertFalse(e.isRemoved());
        assertNotNull(Minecraft.getInstance().level.getEntity(e.getUUID()));
        assertNull(playing("minecraft:ui.button.click"));
    }

    @Test
    void leaving() {
        // A 1000-tick cooldown blocks the second step, so only leaving and rejoining can let a
        // roll happen again.
        ModHost h = new ModHost("encounterChance: 1.0", "cooldown: 1000");
        String name = h.player.getName().getString();
        h.step(2, 64, 0);
        h.battle().stop();
        // The old wild entity is discarded so that later wildPokemon() calls find only a new
        // encounter.
        h.wildPokemon().discard();
        h.step(3, 64, 0);
        assertNull(h.battle()); // the cooldown holds while the player stays
        // Re-adding under the same name gives a fresh ServerPlayer, whose moves go through the
        // local step helper.
        h.server.removePlayer(h.player);
        ServerPlayer p = h.server.addPlayer(name);
        step(h, p, 2); // the block of the last roll, under the cooldown before leaving
        PokemonBattle b = h.battle();
        PokemonEntity wild = h.wildPokemon();
        // Leaving mid-battle must remove the wild Pokémon on the server and the client.
        h.server.removePlayer(p);
        assertTrue(wild.isRemoved());
        assertNull(Minecraft.getInstance().level.getEntity(wild.getUUID()));
        b.stop();

        // With autoStartBattles off, the next roll only spawns a pending Pokémon, and leaving must
        // remove that too.
        ModHost.writeConfig("encounterChance: 1.0", "autoStartBattles: false");
        DefaultConfig.reload();
        p = h.server.addPlayer(name);
        step(h, p, 3);
        PokemonEntity pending = h.wildPokemon();
        h.server.removePlayer(p);
        assertTrue(pending.isRemoved());
    }
}
