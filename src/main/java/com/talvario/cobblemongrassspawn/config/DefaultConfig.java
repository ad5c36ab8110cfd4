/*
 * Loads, saves and exposes the server spawn settings kept in cobblemongrassspawn/default.yml under
 * the given config folder. These cover encounter, shiny and aspect chances, cooldown, battle
 * auto-start, despawn distance, lure weighting, bucket weights, and lure and repel durations.
 * loadConfig builds a fresh ModConfig from the parsed YAML and swaps it into the shared static
 * field, so the getters read whatever the latest load or fallback produced. A missing file is
 * written out with ModConfig defaults. An unusable folder or a malformed file leaves defaults in
 * memory, returns false and leaves the file untouched.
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

public class DefaultConfig {
    private static final String CONFIG_FILE_NAME = "default.yml";
    private static final Yaml YAML;

    static {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setPrettyFlow(true);
        dumperOptions.setIndent(2);
        YAML = new Yaml(dumperOptions);
    }

    /**
     * Replaced rather than changed on each load, so a reference from getConfig taken before a
     * reload keeps the old values.
     */
    private static ModConfig config = new ModConfig();
    /**
     * Holds the mod subfolder, not the folder given to loadConfig; reload passes its parent back
     * so the subfolder is not appended twice.
     */
    private static Path configDir;

    /**
     * Returns false when default.yml or its folder could not be read, so the defaults are used instead.
     */
    public static boolean loadConfig(Path configDir) {
        Path modConfigDir = configDir.resolve("cobblemongrassspawn");
        // Set before any I/O, so reload can retry even after a failed first load.
        DefaultConfig.configDir = modConfigDir;

        try {
            Path configPath = modConfigDir.resolve(CONFIG_FILE_NAME);

            // Asegurarse de que el directorio existe
            if (!Files.exists(modConfigDir)) {
                Files.createDirectories(modConfigDir);
            }

            if (Files.exists(configPath)) {
                // Cargar configuración existente
                try {
                    String content = Files.readString(configPath);
                    Map<String, Object> data = YAML.load(content);
                    config = loadFromMap(data);
                    CobblemonGrassSpawn.LOGGER.debug("Configuración cargada desde {}", configPath);
                } catch (Exception e) {
                    CobblemonGrassSpawn.LOGGER.error("Error al cargar la configuración, usando valores por defecto", e);
                    config = new ModConfig();
                    // Reached for unreadable or malformed YAML and for type mismatches in
                    // loadFromMap; for example, encounterChance: "high" fails the Number cast.
                    return false;
                }
            } else {
                // Crear configuración por defecto
                config = new ModConfig();
                // Written from the fresh defaults; a write failure is only logged inside
                // saveConfig, so this path still returns true.
                saveConfig(configDir);
                CobblemonGrassSpawn.LOGGER.debug("Archivo de configuración creado en {}", configPath);
            }
        } catch (IOException e) {
            CobblemonGrassSpawn.LOGGER.error("Error al crear directorio de configuración", e);
            // Only folder creation can reach this catch, because read and parse errors are handled
            // by the inner try.
            config = new ModConfig();
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static ModConfig loadFromMap(Map<String, Object> data) {
        // Starts from ModConfig defaults so any key absent from the file keeps its default.
        ModConfig cfg = new ModConfig();

        // SnakeYAML returns null for an empty document, which yields a config made entirely of
        // defaults.
        if (data == null) return cfg;

        if (data.containsKey("encounterChance")) {
            // Any YAML number is accepted, so encounterChance: 1 reads as 1.0.
            cfg.encounterChance = ((Number) data.get("encounterChance")).doubleValue();
        }
        if (data.containsKey("encounterChanceWater")) {
            cfg.encounterChanceWater = ((Number) data.get("encounterChanceWater")).doubleValue();
        }
        if (data.containsKey("shinyChance")) {
            // intValue truncates, so shinyChance: 2.9 becomes 2 instead of failing.
            cfg.shinyChance = ((Number) data.get("shinyChance")).intValue();
        }
        if (data.containsKey("shinyChanceWithLure")) {
            cfg.shinyChanceWithLure = ((Number) data.get("shinyChanceWithLure")).intValue();
        }
        if (data.containsKey("aspectChance")) {
            cfg.aspectChance = ((Number) data.get("aspectChance")).intValue();
        }
        if (data.containsKey("cooldown")) {
            cfg.cooldown = ((Number) data.get("cooldown")).intValue();
        }
        if (data.containsKey("autoStartBattles")) {
            // A quoted string here throws, which sends loadConfig to its defaults fallback.
            cfg.autoStartBattles = (Boolean) data.get("autoStartBattles");
        }
        if (data.containsKey("manualEncounterDespawnDistance")) {
            cfg.manualEncounterDespawnDistance = ((Number) data.get("manualEncounterDespawnDistance")).doubleValue();
        }
        if (data.containsKey("typeLureWeightMultiplier")) {
            cfg.typeLureWeightMultiplier = ((Number) data.get("typeLureWeightMultiplier")).doubleValue();
        }
        if (data.containsKey("bucketWeights")) {
            // Each entry is put into the new ModConfig's map, so bucket names not listed keep
            // whatever entries that map already holds; a non-number value aborts the whole load.
            Map<String, Object> weights = (Map<String, Object>) data.get("bucketWeights");
            // A bucketWeights key with no value parses to null and is skipped.
            if (weights != null) {
                weights.forEach((key, value) ->
                    cfg.bucketWeights.put(key, ((Number) value).doubleValue())
                );
            }
        }

        // Configuración de duración de items
        if (data.containsKey("normalLureDuration")) {
            // Durations and chances are stored as read with no range check, unlike the client
            // volume.
            cfg.normalLureDuration = ((Number) data.get("normalLureDuration")).intValue();
        }
        if (data.containsKey("superLureDuration")) {
            cfg.superLureDuration = ((Number) data.get("superLureDuration")).intValue();
        }
        if (data.containsKey("maxLureDuration")) {
            cfg.maxLureDuration = ((Number) data.get("maxLureDuration")).intValue();
        }
        if (data.containsKey("typeLureDuration")) {
            cfg.typeLureDuration = ((Number) data.get("typeLureDuration")).intValue();
        }
        if (data.containsKey("normalRepelDuration")) {
            cfg.normalRepelDuration = ((Number) data.get("normalRepelDuration")).intValue();
        }
        if (data.containsKey("superRepelDuration")) {
            cfg.superRepelDuration = ((Number) data.get("superRepelDuration")).intValue();
        }
        if (data.containsKey("maxRepelDuration")) {
            cfg.maxRepelDuration = ((Number) data.get("maxRepelDuration")).intValue();
        }

        return cfg;
    }

    public static void saveConfig(Path configDir) {
        try {
            Path modConfigDir = configDir.resolve("cobblemongrassspawn");
            Path configPath = modConfigDir.resolve(CONFIG_FILE_NAME);

            Map<String, Object> data = new LinkedHashMap<>();
            // The keys match those read by loadFromMap, so a saved file loads back to the same
            // values.
            data.put("encounterChance", config.encounterChance);
            data.put("encounterChanceWater", config.encounterChanceWater);
            data.put("shinyChance", config.shinyChance);
            data.put("shinyChanceWithLure", config.shinyChanceWithLure);
            data.put("aspectChance", config.aspectChance);
            data.put("cooldown", config.cooldown);
            data.put("autoStartBattles", config.autoStartBattles);
            data.put("manualEncounterDespawnDistance", config.manualEncounterDespawnDistance);
            data.put("typeLureWeightMultiplier", config.typeLureWeightMultiplier);
            // Dumped as a nested block mapping under the bucketWeights key.
            data.put("bucketWeights", config.bucketWeights);

            // Configuración de duración de items
            data.put("normalLureDuration", config.normalLureDuration);
            data.put("superLureDuration", config.superLureDuration);
            data.put("maxLureDuration", config.maxLureDuration);
            data.put("typeLureDuration", config.typeLureDuration);
            data.put("normalRepelDuration", config.normalRepelDuration);
            data.put("superRepelDuration", config.superRepelDuration);
            data.put("maxRepelDuration", config.maxRepelDuration);

            String yaml = YAML.dump(data);
            // Needs the mod folder to exist; loadConfig creates it before calling here, and write
            // errors are only logged.
            Files.writeString(configPath, yaml);
            CobblemonGrassSpawn.LOGGER.debug("Configuración guardada en {}", configPath);
        } catch (IOException e) {
            CobblemonGrassSpawn.LOGGER.error("Error al guardar la configuración", e);
        }
    }

    public static ModConfig getConfig() {
        // Returns the live object, so changes made through it reach every getter until the next
        // load replaces it.
        return config;
    }

    public static double getEncounterChance() {
        return config.encounterChance;
    }

    public static double getEncounterChanceWater() {
        return config.encounterChanceWater;
    }

    public static int getShinyChance() {
        return config.shinyChance;
    }

    public static int getShinyChanceWithLure() {
        return config.shinyChanceWithLure;
    }

    public static int getAspectChance() {
        return config.aspectChance;
    }

    public static int getCooldown() {
        return config.cooldown;
    }

    public static boolean shouldAutoStartBattles() {
        return config.autoStartBattles;
    }

    public static double getManualEncounterDespawnDistance() {
        return config.manualEncounterDespawnDistance;
    }

    public static double getTypeLureWeightMultiplier() {
        return config.typeLureWeightMultiplier;
    }

    public static Map<String, Double> getBucketWeights() {
        // The map belongs to the current config, so a caller that modifies it changes the weights
        // in use.
        return config.bucketWeights;
    }

    public static boolean reload() {
        if (configDir != null) {
            // Returns the loadConfig result, which GrassSpawnCommand turns into its failure
            // message when false.
            return loadConfig(configDir.getParent());
        } else {
            CobblemonGrassSpawn.LOGGER.warn("No se puede recargar la configuración: configDir es null");
            // Happens when loadConfig was never called, so there is no folder to reread.
            return false;
        }
    }

    // Métodos para obtener la duración de los items
    public static int getNormalLureDuration() {
        return config.normalLureDuration;
    }

    public static int getSuperLureDuration() {
        return config.superLureDuration;
    }

    public static int getMaxLureDuration() {
        return config.maxLureDuration;
    }

    public static int getTypeLureDuration() {
        return config.typeLureDuration;
    }

    public static int getNormalRepelDuration() {
        return config.normalRepelDuration;
    }

    public static int getSuperRepelDuration() {
        return config.superRepelDuration;
    }

    public static int getMaxRepelDuration() {
        return config.maxRepelDuration;
    }
}
