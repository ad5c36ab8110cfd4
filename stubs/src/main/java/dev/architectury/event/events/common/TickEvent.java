// Stand-in for Architectury's TickEvent: the server tick, fired after each server tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class TickEvent {
    public static final Event<Server> SERVER_POST = EventFactory.createLoop(Server.class);

    private TickEvent() {
    }

    public interface Server {
        void tick(MinecraftServer server);
    }
}
