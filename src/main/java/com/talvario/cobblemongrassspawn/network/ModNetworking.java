/*
 * Registers the three server-to-client payloads, each with its type, stream codec and a receiver
 * that only forwards to the message's handle method. The private helper chooses by environment: a
 * client registers the receiver, while a dedicated server only registers the payload type and
 * codec.
 */
package com.talvario.cobblemongrassspawn.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Registers the server-to-client payloads. A client also registers the receivers that handle them;
 * a dedicated server only registers the types.
 */
public final class ModNetworking {

    private ModNetworking() {
    }

    /**
     * Must run on both sides, since the server needs the types to send and the client needs the
     * receivers to handle them.
     */
    public static void register() {
        register(WildEncounterBattleStartedMessage.TYPE, WildEncounterBattleStartedMessage.STREAM_CODEC,
                (message, context) -> message.handle(context));
        register(WildEncounterBattleEndedMessage.TYPE, WildEncounterBattleEndedMessage.STREAM_CODEC,
                (message, context) -> message.handle(context));
        register(WildEncounterGlowMessage.TYPE, WildEncounterGlowMessage.STREAM_CODEC,
                (message, context) -> message.handle(context));
    }

    private static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<RegistryFriendlyByteBuf, T> codec, NetworkManager.NetworkReceiver<T> receiver) {
        // A dedicated server never handles S2C payloads, so it registers only what it needs to
        // encode them.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, type, codec, receiver);
        } else {
            NetworkManager.registerS2CPayloadType(type, codec);
        }
    }
}
