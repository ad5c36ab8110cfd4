// Stand-in for Minecraft's ServerPlayer: a player on the server, with what it was shown kept for the host.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServerPlayer extends Player {
    private final List<Component> chat = new ArrayList<>();
    private Component actionBar;
    private boolean spectator;

    /** The uuid follows from the name (as in offline mode), so a rejoining player keeps it. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) {
            this.actionBar = message;
        } else {
            sendSystemMessage(message);
        }
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    /** The last action-bar message, or null. */
    public Component getActionBar() {
        return actionBar;
    }

    /** Chat lines and command answers, oldest first. */
    public List<Component> getChatMessages() {
        return chat;
    }

    /** Uses the item in the hand on the server side; the hand then holds what use returned. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // Cooldowns and spectator mode are not checked here, unlike Minecraft's
        // ServerPlayerGameMode.useItem.
        if (stack.isEmpty()) {
            return InteractionResultHolder.pass(stack);
        }
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level(), this, hand);
        setItemInHand(hand, result.getObject().isEmpty() ? ItemStack.EMPTY : result.getObject());
        return result;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }
}
