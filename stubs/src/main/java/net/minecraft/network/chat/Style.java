// Stand-in for Minecraft's Style: here only the text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public TextColor getColor() {
        return color;
    }

    public Style withColor(TextColor color) {
        return new Style(color);
    }

    public Style withColor(ChatFormatting format) {
        return withColor(TextColor.fromLegacyFormat(format));
    }
}
