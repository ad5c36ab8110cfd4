/*
 * Maps a candidate's source string to a rarity whose colour tints the encounter's glow and name.
 * Each constant pairs the source it matches with an RGB colour.
 */
package com.talvario.cobblemongrassspawn.encounter;

/**
 * The rarity of an encounter, from the source of the drawn candidate. It sets the glow and name
 * colour.
 */
public enum EncounterRarity {
    COMMON("common", 0xFFFFFF),
    UNCOMMON("uncommon", 0x55FF55),
    RARE("rare", 0x5555FF),
    ULTRA_RARE("ultra-rare", 0xAA00AA),
    /**
     * Matches the source given to type-lure bonus candidates of restricted species; SelectionTest
     * expects it with weight 0.001.
     */
    RESTRICTED("type-lure-restricted-bonus", 0xFFAA00);

    private final String source;
    private final int color;

    EncounterRarity(String source, int color) {
        this.source = source;
        this.color = color;
    }

    /**
     * Any unknown source counts as common.
     */
    public static EncounterRarity fromSource(String source) {
        // A linear scan with equals, so null or a differently cased string falls through to
        // COMMON.
        for (EncounterRarity rarity : values()) {
            if (rarity.source.equals(source)) {
                return rarity;
            }
        }
        return COMMON;
    }

    public int color() {
        return color;
    }
}
