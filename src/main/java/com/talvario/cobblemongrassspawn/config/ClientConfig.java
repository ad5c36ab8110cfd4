/*
 * Holds the client music settings, whether to play custom battle music and at what volume, read
 * from cobblemongrassspawn/client.yml under the given config folder. loadConfig creates the
 * folder, then either applies the file or writes defaults when the file is absent. Any read or
 * parse error falls back to defaults and does not overwrite the file. reload reuses the folder
 * remembered by the last loadConfig call.
 */
package com.talvario.cobblemongrassspawn.config;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClientConfig {
    private static final String CONFIG_FILE_NAME = "client.yml";
    private static final Yaml YAML;

    static {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setPrettyFlow(true);
        dumperOptions.setIndent(2);
        YAML = new Yaml(dumperOptions);
    }

    private static boolean customBattleMusic = true;
    private static double customBattleMusicVolume = 0.5D;
    private static Path configDir;

    private ClientConfig() {
    }

    public static void loadConfig(Path configDir) {
        Path modConfigDir = configDir.resolve("cobblemongrassspawn");
        // Stored as the mod's own subfolder, which is why reload passes its parent back into
        // loadConfig.
        ClientConfig.configDir = modConfigDir;

        try {
            Path configPath = modConfigDir.resolve(CONFIG_FILE_NAME);

            if (!Files.exists(modConfigDir)) {
                Files.createDirectories(modConfigDir);
            }

            if (Files.exists(configPath)) {
                try {
                    String content = Files.readString(configPath);
                    Map<String, Object> data = YAML.load(content);
                    loadFromMap(data);
                    CobblemonGrassSpawn.LOGGER.debug("Client config loaded from {}", configPath);
                } catch (Exception e) {
                    CobblemonGrassSpawn.LOGGER.error("Error loading client config, using defaults", e);
                    resetDefaults();
                }
            } else {
                resetDefaults();
                // Passes the outer config folder, since saveConfig appends the mod subfolder
                // itself.
                saveConfig(configDir);
                CobblemonGrassSpawn.LOGGER.debug("Client config created at {}", configPath);
            }
        } catch (IOException e) {
            CobblemonGrassSpawn.LOGGER.error("Error creating client config directory", e);
            resetDefaults();
        }
    }

    private static void loadFromMap(Map<String, Object> data) {
        // Resetting first means keys missing from the file take their defaults, not values left
        // from an earlier load.
        resetDefaults();

        if (data == null) {
            return;
        }

        if (data.containsKey("customBattleMusic")) {
            // A non-boolean or empty value throws here, and the catch in loadConfig then restores
            // defaults.
            customBattleMusic = (Boolean) data.get("customBattleMusic");
        }
        if (data.containsKey("customBattleMusicVolume")) {
            // Out-of-range volumes are clamped, for example 1.7 becomes 1.0 and -0.2 becomes 0.0.
            customBattleMusicVolume = clampVolume(((Number) data.get("customBattleMusicVolume")).doubleValue());
        }
    }

    public static void saveConfig(Path configDir) {
        try {
            Path modConfigDir = configDir.resolve("cobblemongrassspawn");
            Path configPath = modConfigDir.resolve(CONFIG_FILE_NAME);

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customBattleMusic", customBattleMusic);
            data.put("customBattleMusicVolume", customBattleMusicVolume);

            String yaml = YAML.dump(data);
            // Write errors, such as a missing mod folder, are only logged, and the in-memory
            // values stay as they are.
            Files.writeString(configPath, yaml);

            CobblemonGrassSpawn.LOGGER.debug("Client config saved to {}", configPath);
        } catch (IOException e) {
            CobblemonGrassSpawn.LOGGER.error("Error saving client config", e);
        }
    }

    public static void reload() {
        if (configDir != null) {
            loadConfig(configDir.getParent());
        } else {
            CobblemonGrassSpawn.LOGGER.warn("Cannot reload client config: configDir is null");
        }
    }

    public static boolean shouldPlayCustomBattleMusic() {
        return customBattleMusic;
    }

    public static float getCustomBattleMusicVolume() {
        // Narrowed to float for the sound instance; the value lies within 0.0 to 1.0, from either
        // the default or the clamp.
        return (float) customBattleMusicVolume;
    }

    private static void resetDefaults() {
        customBattleMusic = true;
        customBattleMusicVolume = 0.5D;
    }

    private static double clampVolume(double volume) {
        return Math.max(0.0D, Math.min(1.0D, volume));
    }
}
