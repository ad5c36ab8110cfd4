// Stand-in for Minecraft's TextColor: a packed RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.getColor() == null ? null : fromRgb(format.getColor());
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Always hex here; Minecraft names the legacy colours, such as red.
        return String.format("#%06X", value);
    }
}
