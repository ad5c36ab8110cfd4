// Stand-in for Minecraft's Component: chat text, literal or translated through the lang files.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }

    /** The text as the player reads it: own contents, then the siblings. */
    String getString();

    Style getStyle();

    MutableComponent copy();

    List<Component> getSiblings();
}
