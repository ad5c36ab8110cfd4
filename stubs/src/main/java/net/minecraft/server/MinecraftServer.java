// Stand-in for Minecraft's MinecraftServer: the overworld, the player list, commands and the tick; on the
// CLIENT side it also makes the in-process client, as in single-player.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final Minecraft client;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, seed);
        client = Platform.getEnvironment() == Env.CLIENT ? new Minecraft(seed + 1) : null;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Registers the commands. */
    public void start() {
        // Only command registration runs here; no SERVER_STARTING or SERVER_STARTED event is
        // fired, unlike Minecraft's startup.
        CommandRegistrationEvent.EVENT.invoker().register(commands, new CommandBuildContext() {
        }, client != null ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED);
    }

    /** Joins a player standing on the ground at x=0, z=0; the first one is the client's local player. */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        if (playerList.getPlayer(player.getUUID()) != null) {
            throw new IllegalStateException(name + " is already online");
        }
        int y = 320;
        while (y > -64 && !overworld.getBlockState(new BlockPos(0, y - 1, 0)).isSolid()) {
            y--;
        }
        player.moveTo(0.5, y == -64 ? 64 : y, 0.5);
        playerList.getPlayers().add(player);
        overworld.addFreshEntity(player);
        if (client != null && client.getLocalPlayerId() == null) {
            client.setLocalPlayerId(player.getUUID());
        }
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    public void removePlayer(ServerPlayer player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        playerList.getPlayers().remove(player);
        player.discard();
    }

    /** Runs a typed command line as the player; a line that does not parse answers in red and gives 0. */
    public int runCommand(ServerPlayer player, String line) {
        CommandSourceStack source = player.createCommandSourceStack();
        try {
            return commands.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** Ticks the entities (mob effects count down), fires the server tick, then ticks the client. */
    public void tick() {
        overworld.getEntities().forEach(Entity::tick);
        TickEvent.SERVER_POST.invoker().tick(this);
        // The client ticks on the same thread, right after the server; in Minecraft the client and
        // the integrated server tick on their own threads.
        if (client != null) {
            client.tick();
        }
    }

    /** Disconnects the players, then reports the server stopped. */
    public void stop() {
        List.copyOf(playerList.getPlayers()).forEach(this::removePlayer);
        // Only SERVER_STOPPED fires here; Minecraft's shutdown fires SERVER_STOPPING first and
        // saves the worlds.
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }
}
