/*
 * Lists every lure kind with its registry and translation name, its chat color and an optional
 * Pokémon type. The three general lures have a null type, and each TYPE_ constant carries a
 * lowercase type name. hasPokemonType() separates the two groups and drives both which items
 * ModItems registers in its loop and the extension rules in Lure. Durations are not stored here;
 * they are read from DefaultConfig on each call.
 */
package com.talvario.cobblemongrassspawn.item.custom;

import com.talvario.cobblemongrassspawn.config.DefaultConfig;

import net.minecraft.ChatFormatting;

public enum LureType {
    NORMAL("normal_lure", ChatFormatting.GREEN, null),
    SUPER("super_lure", ChatFormatting.AQUA, null),
    MAX("max_lure", ChatFormatting.RED, null),

    TYPE_NORMAL("normal_type_lure", ChatFormatting.WHITE, "normal"),
    TYPE_FIRE("fire_type_lure", ChatFormatting.RED, "fire"),
    TYPE_WATER("water_type_lure", ChatFormatting.BLUE, "water"),
    TYPE_ELECTRIC("electric_type_lure", ChatFormatting.YELLOW, "electric"),
    TYPE_GRASS("grass_type_lure", ChatFormatting.GREEN, "grass"),
    TYPE_ICE("ice_type_lure", ChatFormatting.AQUA, "ice"),
    TYPE_FIGHTING("fighting_type_lure", ChatFormatting.DARK_RED, "fighting"),
    TYPE_POISON("poison_type_lure", ChatFormatting.DARK_PURPLE, "poison"),
    TYPE_GROUND("ground_type_lure", ChatFormatting.GOLD, "ground"),
    TYPE_FLYING("flying_type_lure", ChatFormatting.WHITE, "flying"),
    TYPE_PSYCHIC("psychic_type_lure", ChatFormatting.LIGHT_PURPLE, "psychic"),
    TYPE_BUG("bug_type_lure", ChatFormatting.DARK_GREEN, "bug"),
    TYPE_ROCK("rock_type_lure", ChatFormatting.DARK_GRAY, "rock"),
    TYPE_GHOST("ghost_type_lure", ChatFormatting.DARK_PURPLE, "ghost"),
    TYPE_DRAGON("dragon_type_lure", ChatFormatting.DARK_BLUE, "dragon"),
    TYPE_DARK("dark_type_lure", ChatFormatting.DARK_GRAY, "dark"),
    TYPE_STEEL("steel_type_lure", ChatFormatting.GRAY, "steel"),
    TYPE_FAIRY("fairy_type_lure", ChatFormatting.LIGHT_PURPLE, "fairy");

    /**
     * Used as the item's registry path and inside the translation key.
     */
    private final String name;
    private final ChatFormatting chatColor;
    /**
     * Null for NORMAL, SUPER and MAX.
     */
    private final String pokemonTypeName;

    LureType(String name, ChatFormatting chatColor, String pokemonTypeName) {
        this.name = name;
        this.chatColor = chatColor;
        this.pokemonTypeName = pokemonTypeName;
    }

    public String getName() {
        return name;
    }

    public ChatFormatting getChatColor() {
        return chatColor;
    }

    /**
     * All typed lures share one duration through the default branch; for example, TYPE_FIRE and
     * TYPE_FAIRY both return getTypeLureDuration(). Any constant added later also falls into the
     * default branch.
     */
    public int getDuration() {
        return switch (this) {
            case NORMAL -> DefaultConfig.getNormalLureDuration();
            case SUPER -> DefaultConfig.getSuperLureDuration();
            case MAX -> DefaultConfig.getMaxLureDuration();
            default -> DefaultConfig.getTypeLureDuration();
        };
    }

    /**
     * For example, SUPER yields "item.cobblemongrassspawn.super_lure".
     */
    public String getTranslationKey() {
        return "item.cobblemongrassspawn." + this.name;
    }

    public boolean hasPokemonType() {
        return this.pokemonTypeName != null;
    }

    /**
     * Returns null for the general lures, so callers check hasPokemonType() first, as
     * Lure.canExtend does.
     */
    public String getPokemonTypeName() {
        return this.pokemonTypeName;
    }
}
