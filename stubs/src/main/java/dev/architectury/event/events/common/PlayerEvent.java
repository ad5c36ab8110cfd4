// Stand-in for Architectury's PlayerEvent: a player joining and quitting the server.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerEvent {
    public static final Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop(PlayerJoin.class);
    public static final Event<PlayerQuit> PLAYER_QUIT = EventFactory.createLoop(PlayerQuit.class);

    private PlayerEvent() {
    }

    public interface PlayerJoin {
        void join(ServerPlayer player);
    }

    public interface PlayerQuit {
        void quit(ServerPlayer player);
    }
}
