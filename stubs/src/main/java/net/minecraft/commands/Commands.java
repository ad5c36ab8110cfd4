// Stand-in for Minecraft's Commands: literal builders and the environment commands are registered for.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class Commands {
    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
