// Stand-in for Minecraft's RegistryFriendlyByteBuf: typed writes and reads over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

/**
 * Wraps the ByteBuf and offers only these reads and writes; Minecraft's class extends ByteBuf
 * itself.
 */
public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public RegistryFriendlyByteBuf writeUUID(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.readLong(), source.readLong());
    }

    public RegistryFriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public RegistryFriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
