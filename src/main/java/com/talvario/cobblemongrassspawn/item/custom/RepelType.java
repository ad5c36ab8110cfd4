/*
 * Lists the three repel tiers with their item name and chat color. Repel uses each tier for the
 * duration it adds and for styling its message, and reads durations from DefaultConfig on each
 * call.
 */
package com.talvario.cobblemongrassspawn.item.custom;

import com.talvario.cobblemongrassspawn.config.DefaultConfig;

import net.minecraft.ChatFormatting;

public enum RepelType {
    NORMAL("normal_repel", ChatFormatting.GREEN),
    SUPER("super_repel", ChatFormatting.AQUA),
    MAX("max_repel", ChatFormatting.YELLOW);

    private final String name;
    private final ChatFormatting chatColor;

    RepelType(String name, ChatFormatting chatColor) {
        this.name = name;
        this.chatColor = chatColor;
    }

    public String getName() {
        return name;
    }

    public ChatFormatting getChatColor() {
        return chatColor;
    }

    /**
     * The switch has no default branch, so it must cover every constant; adding a tier requires a
     * new case here.
     */
    public int getDuration() {
        return switch (this) {
            case NORMAL -> DefaultConfig.getNormalRepelDuration();
            case SUPER -> DefaultConfig.getSuperRepelDuration();
            case MAX -> DefaultConfig.getMaxRepelDuration();
        };
    }

    /**
     * For example, MAX yields "item.cobblemongrassspawn.max_repel".
     */
    public String getTranslationKey() {
        return "item.cobblemongrassspawn." + this.name;
    }
}
