// Stand-in for Architectury's ClientTickEvent: the client tick, fired after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.client.Minecraft;

public final class ClientTickEvent {
    public static final Event<Client> CLIENT_POST = EventFactory.createLoop(Client.class);

    private ClientTickEvent() {
    }

    public interface Client {
        void tick(Minecraft client);
    }
}
