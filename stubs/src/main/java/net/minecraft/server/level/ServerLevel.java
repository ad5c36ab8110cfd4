// Stand-in for Minecraft's ServerLevel: the server's level; the client level mirrors its entities.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, RandomSource.create(seed));
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** Adds the entity, and its client copy to the client level when there is a client. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) {
            return false;
        }
        Minecraft client = Minecraft.getInstance();
        if (client != null) {
            // Copied at once, in-process; Minecraft sends the entity to clients by packet.
            client.level.addFreshEntity(entity.createClientCopy(client.level));
        }
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Minecraft client = Minecraft.getInstance();
        Entity copy = client == null ? null : client.level.getEntity(entity.getUUID());
        if (copy != null) {
            copy.discard();
        }
    }
}
