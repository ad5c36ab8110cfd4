// Stand-in for Architectury's LifecycleEvent: the server having stopped.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class LifecycleEvent {
    public static final Event<ServerState> SERVER_STOPPED = EventFactory.createLoop(ServerState.class);

    private LifecycleEvent() {
    }

    public interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
