// Stand-in for Architectury's NetworkManager: payloads are encoded with their registered codec and, for the
// in-process client's local player, decoded and handed to the client receiver.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.Map;

public final class NetworkManager {
    private static final Map<ResourceLocation, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<ResourceLocation, NetworkReceiver<?>> CLIENT_RECEIVERS = new HashMap<>();

    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        if (side != Side.S2C) {
            // Client-to-server receivers are refused here, whereas Architectury registers
            // receivers for both directions.
            throw new UnsupportedOperationException("Only server-to-client receivers exist here");
        }
        CODECS.put(type.id(), codec);
        CLIENT_RECEIVERS.put(type.id(), receiver);
    }

    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(id);
        if (codec == null) {
            throw new IllegalStateException("Payload type " + id + " was never registered");
        }
        ByteBuf bytes = Unpooled.buffer();
        codec.encode(new RegistryFriendlyByteBuf(bytes), payload);
        NetworkReceiver<CustomPacketPayload> receiver = (NetworkReceiver<CustomPacketPayload>) CLIENT_RECEIVERS.get(id);
        Minecraft client = Minecraft.getInstance();
        // Only the in-process client's own player gets the payload, decoded and received at once
        // on the calling thread; payloads for any other player are dropped, whereas Architectury
        // sends them over that player's connection.
        if (receiver == null || client == null || player.isRemoved() || !player.getUUID().equals(client.getLocalPlayerId())) {
            return;
        }
        CustomPacketPayload received = codec.decode(new RegistryFriendlyByteBuf(bytes));
        if (bytes.isReadable()) {
            throw new IllegalStateException("Payload " + id + " left " + bytes.readableBytes() + " bytes unread");
        }
        receiver.receive(received, () -> Env.CLIENT);
    }

    public enum Side { S2C, C2S }

    public interface PacketContext {
        Env getEnvironment();
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }
}
