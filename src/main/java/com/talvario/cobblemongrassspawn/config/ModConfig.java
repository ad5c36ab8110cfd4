/*
 * Holds the settings as public mutable fields whose initializers are the defaults, so a freshly
 * built instance is the whole default configuration.
 */
package com.talvario.cobblemongrassspawn.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of default.yml. A new instance holds the defaults written to a new file.
 */
public class ModConfig {
    /** Chance (0..1) that a new grass block rolls an encounter. */
    public double encounterChance = 0.1D;
    /** Chance (0..1) that a new block position in water rolls an encounter. */
    public double encounterChanceWater = 0.05D;
    /** 1-in-N chance of a shiny. */
    public int shinyChance = 4096;
    /**
     * A smaller N is likelier: 1024 is four times as likely as the 4096 of shinyChance.
     */
    public int shinyChanceWithLure = 1024;
    /** 1-in-N chance of forcing one of the species' aspects. */
    public int aspectChance = 10;
    /** Ticks between encounters. */
    public int cooldown = 200;
    /**
     * When false, a roll only spawns the glowing wild Pokémon and no battle starts, as
     * ManualEncounterTest shows.
     */
    public boolean autoStartBattles = true;
    /**
     * In blocks; ManualEncounterTest sets 6 and sees the Pokémon survive at x = 0 but vanish at x
     * = -6.
     */
    public double manualEncounterDespawnDistance = 32.0D;
    /**
     * SelectionTest sets this to 1e9, after which a species of the active type lure wins every
     * draw.
     */
    public double typeLureWeightMultiplier = 2.0D;
    public Map<String, Double> bucketWeights = new LinkedHashMap<>();

    {
        // Every bucket starts at 1.0, an unscaled weight, and the linked map keeps this order.
        for (String bucket : new String[] {"common", "uncommon", "rare", "ultra-rare"}) {
            bucketWeights.put(bucket, 1.0D);
        }
    }

    // Durations in ticks (20 a second)
    public int normalLureDuration = 6000;
    /**
     * Super and max are double and triple the normal 6000 ticks: 10 and 15 minutes against 5.
     */
    public int superLureDuration = 12000;
    public int maxLureDuration = 18000;
    public int typeLureDuration = 6000;
    public int normalRepelDuration = 6000;
    public int superRepelDuration = 12000;
    public int maxRepelDuration = 18000;
}
