/*
 * Tests that default.yml drives behaviour. An edited file takes effect, a malformed one falls back
 * to every default and logs an error, and the reload command reports success in green or failure
 * in red.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import java.io.*;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void editedFileIsUsed() {
        ModHost h = new ModHost("encounterChance: 0.0");
        // Seven different blocks, so no repeated-block guard can hide a roll, and with chance 0
        // none may spawn.
        for (int x = 2; x <= 8; x++) h.step(x, 64, 0);
        assertNull(h.wildPokemon());
        h = new ModHost("encounterChance: 1.0", "cooldown: 5");
        h.step(2, 64, 0);
        assertNotNull(h.battle());
    }

    @Test
    void malformedFileFallsBackToDefaults() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Three kinds of bad YAML: a value of the wrong type, a list instead of a map, and a
            // bare scalar.
            for (String bad : List.of("encounterChance: 1.0\ncooldown: soon", "- 1.0\n- 5", "encounterChance")) {
                // A valid non-default file is loaded first, so the asserts prove a reset to
                // defaults and not leftover values.
                ModHost.writeConfig("encounterChance: 0.5", "cooldown: 9");
                DefaultConfig.reload();
                // The log is cleared so that only errors from the bad reload count.
                log.reset();
                ModHost.writeConfig(bad);
                DefaultConfig.reload();
                // 0.1 and 200 are ModConfig's initial values.
                assertEquals(0.1, DefaultConfig.getEncounterChance(), bad);
                assertEquals(200, DefaultConfig.getCooldown(), bad);
                assertTrue(log.toString().contains("ERROR cobblemongrassspawn"), bad);
            }
        } finally {
            System.setErr(err);
        }
    }

    @Test
    void reloadCommand() {
        ModHost h = new ModHost("encounterChance: 0.0");
        ModHost.writeConfig("encounterChance: 1.0");
        assertEquals(1, h.server.runCommand(h.player, "grassspawn reload"));
        assertEquals("Grass Spawn config reloaded", answer(h, ChatFormatting.GREEN));
        h.step(2, 64, 0);
        assertNotNull(h.battle());
        ModHost.writeConfig("cooldown: soon");
        // A failed reload makes the command return 0 and answer in red.
        assertEquals(0, h.server.runCommand(h.player, "grassspawn reload"));
        assertEquals("Could not reload the Grass Spawn config", answer(h, ChatFormatting.RED));
    }

    /**
     * Checks the colour of the last chat message and returns its text.
     */
    static String answer(ModHost h, ChatFormatting colour) {
        List<Component> chat = h.player.getChatMessages();
        Component last = chat.get(chat.size() - 1);
        assertEquals(colour.getColor(), last.getStyle().getColor().getValue());
        return last.getString();
    }
}
