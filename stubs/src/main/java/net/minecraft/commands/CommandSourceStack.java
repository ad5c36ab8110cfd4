// Stand-in for Minecraft's CommandSourceStack: who runs a command; answers go to that player's chat.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * allowLogging is ignored here; Minecraft also relays the message to operators and the log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message.copy().withStyle(ChatFormatting.RED));
    }
}
